/*
 * Holds operator configuration rows, each keyed on SIM and network codes, and picks the row that
 * best fits a device's SIM and network. Every key column is nullable, and getConfigNumberForConfig
 * runs up to nine filters in a fixed order. Each later filter sets more key columns against null
 * instead of against the caller's values. The first filter that finds any row decides the answer.
 * Setters pass the value to the inherited dynamicSetter and never assign the field themselves.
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

import unnamed.DatabaseManager;

/**
 * The table selects the DeleteThenInsert update strategy, as do Country, Currency and the
 * service-center class; CurrencyRequest and DataToSend keep the default.
 */
@Table(updateStrategy = Table.UpdateStrategy.DeleteThenInsert)
public class ConfigNumber extends Entity {
    @Id
    @GeneratedValue
    @Column(type = Type.BigInt)
    private long configNumberId;

    /**
     * Boxed Long so the column can hold null; its getter can return null.
     */
    @Column(type = Type.BigInt, nullable = true)
    private Long configNumberProviderId;

    /**
     * The SIM country code has up to 3 characters and the SIM MCC-MNC up to 6; either may be null.
     */
    @Column(type = Type.String, length = 3, nullable = true)
    private String configNumberSimCountryIsoCode;

    @Column(type = Type.String, length = 6, nullable = true)
    private String configNumberSimMccMnc;

    /**
     * The network pair mirrors the SIM pair, with the same lengths and nullability.
     */
    @Column(type = Type.String, length = 3, nullable = true)
    private String configNumberNetworkCountryIsoCode;

    @Column(type = Type.String, length = 6, nullable = true)
    private String configNumberNetworkMccMnc;

    public ConfigNumber(Context context) {
        super(context);
    }

    public long getConfigNumberId() {
        return configNumberId;
    }

    public String getConfigNumberSimCountryIsoCode() {
        return configNumberSimCountryIsoCode;
    }

    public String getConfigNumberSimMccMnc() {
        return configNumberSimMccMnc;
    }

    public String getConfigNumberNetworkCountryIsoCode() {
        return configNumberNetworkCountryIsoCode;
    }

    public String getConfigNumberNetworkMccMnc() {
        return configNumberNetworkMccMnc;
    }

    public Long getConfigNumberProviderId() {
        return configNumberProviderId;
    }

    /**
     * Each setter gives dynamicSetter only the value, so the field name is never passed here.
     */
    public void setConfigNumberId(long configNumberId) {
        dynamicSetter(configNumberId);
    }

    public void setConfigNumberSimCountryIsoCode(String configNumberSimCountryIsoCode) {
        dynamicSetter(configNumberSimCountryIsoCode);
    }

    public void setConfigNumberSimMccMnc(String configNumberSimMccMnc) {
        dynamicSetter(configNumberSimMccMnc);
    }

    public void setConfigNumberNetworkCountryIsoCode(String configNumberNetworkCountryIsoCode) {
        dynamicSetter(configNumberNetworkCountryIsoCode);
    }

    public void setConfigNumberNetworkMccMnc(String configNumberNetworkMccMnc) {
        dynamicSetter(configNumberNetworkMccMnc);
    }

    public void setConfigNumberProviderId(Long configNumberProviderId) {
        dynamicSetter(configNumberProviderId);
    }

    /**
     * Returns the first row of the first non-empty filter, or null if all nine filters come back
     * empty. Filters 1 to 3 need the network MCC-MNC to equal the argument. Filters 4 to 6 set
     * that column against null and match the network country instead. Filters 7 and 8 do not test
     * the network MCC-MNC and set the network country against null. Filter 9 only sets both
     * country columns against null. For example, with no row for the given network MCC-MNC,
     * filters 1 to 3 come back empty and filter 4 tries the network country plus SIM MCC-MNC.
     */
    public static ConfigNumber getConfigNumberForConfig(Context context, String configCountryIsoCode, String configMccMnc, String configNetworkCountryIsoCode, String configNetworkMccMnc) {
        ConfigNumber configNumber = null;

        // One repository serves all nine queries.
        Repository repository = DatabaseManager.getEntityManager(context).getRepository(ConfigNumber.class);
        // Filter 1: network MCC-MNC and SIM MCC-MNC both equal the arguments.
        ResultList result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", configNetworkMccMnc), new Where("configNumberSimMccMnc", configMccMnc)), null);
        if (result.size() > 0) {
            configNumber = (ConfigNumber) result.get(0);
            result.close();
        } else {
            // Each ResultList is closed before `result` is reassigned, or before a match is
            // returned.
            result.close();
            // Filter 2: same network MCC-MNC, SIM MCC-MNC against null, SIM country equal to the
            // argument.
            result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", configNetworkMccMnc), new Where("configNumberSimMccMnc", (String) null), new Where("configNumberSimCountryIsoCode", configCountryIsoCode)), null);
            if (result.size() > 0) {
                configNumber = (ConfigNumber) result.get(0);
                result.close();
            } else {
                result.close();
                // Filter 3: same network MCC-MNC, SIM country against null.
                result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", configNetworkMccMnc), new Where("configNumberSimCountryIsoCode", (String) null)), null);
                if (result.size() > 0) {
                    configNumber = (ConfigNumber) result.get(0);
                    result.close();
                } else {
                    result.close();
                    // Filter 4: network MCC-MNC against null, network country and SIM MCC-MNC
                    // equal to the arguments.
                    result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", (String) null), new Where("configNumberNetworkCountryIsoCode", configNetworkCountryIsoCode), new Where("configNumberSimMccMnc", configMccMnc)), null);
                    if (result.size() > 0) {
                        configNumber = (ConfigNumber) result.get(0);
                        result.close();
                    } else {
                        result.close();
                        // Filter 5: network MCC-MNC and SIM MCC-MNC against null, network country
                        // and SIM country equal to the arguments.
                        result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", (String) null), new Where("configNumberNetworkCountryIsoCode", configNetworkCountryIsoCode), new Where("configNumberSimMccMnc", (String) null), new Where("configNumberSimCountryIsoCode", configCountryIsoCode)), null);
                        if (result.size() > 0) {
                            configNumber = (ConfigNumber) result.get(0);
                            result.close();
                        } else {
                            result.close();
                            // Filter 6: network MCC-MNC against null, network country equal, SIM
                            // country against null.
                            result = repository.findBy(new Where("AND", new Where("configNumberNetworkMccMnc", (String) null), new Where("configNumberNetworkCountryIsoCode", configNetworkCountryIsoCode), new Where("configNumberSimCountryIsoCode", (String) null)), null);
                            if (result.size() > 0) {
                                configNumber = (ConfigNumber) result.get(0);
                                result.close();
                            } else {
                                result.close();
                                // Filter 7: SIM MCC-MNC equal, network country against null.
                                result = repository.findBy(new Where("AND", new Where("configNumberSimMccMnc", configMccMnc), new Where("configNumberNetworkCountryIsoCode", (String) null)), null);
                                if (result.size() > 0) {
                                    configNumber = (ConfigNumber) result.get(0);
                                    result.close();
                                } else {
                                    result.close();
                                    // Filter 8: SIM MCC-MNC against null, SIM country equal,
                                    // network country against null.
                                    result = repository.findBy(new Where("AND", new Where("configNumberSimMccMnc", (String) null), new Where("configNumberSimCountryIsoCode", configCountryIsoCode), new Where("configNumberNetworkCountryIsoCode", (String) null)), null);
                                    if (result.size() > 0) {
                                        configNumber = (ConfigNumber) result.get(0);
                                        result.close();
                                    } else {
                                        result.close();
                                        // Filter 9: SIM country and network country against null;
                                        // no argument is used.
                                        result = repository.findBy(new Where("AND", new Where("configNumberSimCountryIsoCode", (String) null), new Where("configNumberNetworkCountryIsoCode", (String) null)), null);
                                        if (result.size() > 0) {
                                            configNumber = (ConfigNumber) result.get(0);
                                            result.close();
                                        } else {
                                            result.close();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Stays null when every filter found nothing.
        return configNumber;
    }
}
