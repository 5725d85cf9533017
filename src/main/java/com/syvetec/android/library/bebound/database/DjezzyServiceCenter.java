/*
 * Maps service-center rows, each with a region, name, code and address plus optional coordinates.
 * findAllDjezzyServiceCenter loads the rows that have a latitude, copies them out of the ORM
 * result, closes it, and returns them sorted by a DistanceComparator built from a given point.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Repository;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.DatabaseManager;
import unnamed.DistanceComparator;

/**
 * Service-center locations, seeded from androidorm/DjezzyServiceCenter.csv. Coordinates are optional.
 */
@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class DjezzyServiceCenter extends Entity {

    /**
     * Generated BigInt primary key.
     */
    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long djezzyServiceCenterId;

    /**
     * Region, name, code and address are all non-null text.
     */
    @Column(type = Type.Text, nullable = false)
    private String djezzyServiceCenterRegion;

    @Column(type = Type.Text, nullable = false)
    private String djezzyServiceCenterName;

    @Column(type = Type.Text, nullable = false)
    private String djezzyServiceCenterCode;

    @Column(type = Type.Text, nullable = false)
    private String djezzyServiceCenterAddress;

    /**
     * Boxed Doubles, so a center with no coordinates stores null here.
     */
    @Column(type = Type.Double)
    private Double djezzyServiceCenterLatitude;

    @Column(type = Type.Double)
    private Double djezzyServiceCenterLongitude;

    public DjezzyServiceCenter(Context context) {
        super(context);
    }

    public long getDjezzyServiceCenterId() {
        return djezzyServiceCenterId;
    }

    public String getDjezzyServiceCenterRegion() {
        return djezzyServiceCenterRegion;
    }

    public String getDjezzyServiceCenterName() {
        return djezzyServiceCenterName;
    }

    public String getDjezzyServiceCenterCode() {
        return djezzyServiceCenterCode;
    }

    public String getDjezzyServiceCenterAddress() {
        return djezzyServiceCenterAddress;
    }

    public Double getDjezzyServiceCenterLatitude() {
        return djezzyServiceCenterLatitude;
    }

    public Double getDjezzyServiceCenterLongitude() {
        return djezzyServiceCenterLongitude;
    }

    public void setDjezzyServiceCenterId(long djezzyServiceCenterId) {
        dynamicSetter(djezzyServiceCenterId);
    }

    public void setDjezzyServiceCenterRegion(String djezzyServiceCenterRegion) {
        dynamicSetter(djezzyServiceCenterRegion);
    }

    public void setDjezzyServiceCenterName(String djezzyServiceCenterName) {
        dynamicSetter(djezzyServiceCenterName);
    }

    public void setDjezzyServiceCenterCode(String djezzyServiceCenterCode) {
        dynamicSetter(djezzyServiceCenterCode);
    }

    public void setDjezzyServiceCenterAddress(String djezzyServiceCenterAddress) {
        dynamicSetter(djezzyServiceCenterAddress);
    }

    public void setDjezzyServiceCenterLatitude(Double djezzyServiceCenterLatitude) {
        dynamicSetter(djezzyServiceCenterLatitude);
    }

    public void setDjezzyServiceCenterLongitude(Double djezzyServiceCenterLongitude) {
        dynamicSetter(djezzyServiceCenterLongitude);
    }

    /**
     * Returns a raw ArrayList of DjezzyServiceCenter; if no row has a latitude, the list is empty.
     */
    public static ArrayList findAllDjezzyServiceCenter(Context context, double latitude, double longitude) {
        Repository repository = DatabaseManager.getEntityManager(context).getRepository(DjezzyServiceCenter.class);
        // Filters on latitude not equal to null; longitude is not part of the filter.
        ResultList list = repository.findBy(new Where("djezzyServiceCenterLatitude", Where.Sign.NotEqual, (Double) null), null);

        ArrayList<DjezzyServiceCenter> listJavaArray = new ArrayList<DjezzyServiceCenter>();
        // The entities are copied into a Java list because the ResultList is closed before
        // sorting.
        for (int i = 0; i < list.size(); ++i)
            listJavaArray.add((DjezzyServiceCenter) list.get(i));
        // Closed once the copy is done, so the returned list does not depend on the ORM result.
        list.close();

        // Sorts the copied list in place, using the caller's latitude and longitude to build the
        // comparator.
        Collections.sort(listJavaArray, new DistanceComparator(latitude, longitude));

        return listJavaArray;
    }
}
