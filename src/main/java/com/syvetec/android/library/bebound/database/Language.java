package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.Column.Type;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;
import com.brilazo.androidorm.annotation.Table.UpdateStrategy;

/**
 * Represents a language stored in the database.
 */
@Table(updateStrategy=UpdateStrategy.DeleteThenInsert)
public class Language extends Entity {
    /**
     * With the DeleteThenInsert strategy, updating a language removes its row and inserts it again
     * rather than changing it in place.
     */
    @Id
    @GeneratedValue
    @Column(type=Type.BigInt)
    private long languageId;
    /**
     * The column holds at most 3 characters, so longer ISO codes will not fit.
     */
    @Column(type=Type.String, length=3, nullable = false)
    private String languageIsoCode;
    /**
     * This code is kept apart from the ISO code and may be up to 5 characters long.
     */
    @Column(type=Type.String, length=5, nullable = false)
    private String languageTranslateCode;
    /**
     * These three availability flags are non-nullable and default to false until they are set.
     */
    @Column(type=Type.Boolean, nullable=false)
    private boolean languageIsTranslateAvailable;
    @Column(type=Type.Boolean, nullable=false)
    private boolean languageIsApplicationAvailable;
    @Column(type=Type.Boolean, nullable=false)
    private boolean languageIsNewsAvailable;
    /**
     * Both display names are nullable, so callers must handle a language that has no English or
     * French name.
     */
    @Column(type=Type.Text)
    private String languageEnglishName;
    @Column(type=Type.Text)
    private String languageFrenchName;

    /**
     * Default constructor that needs context.
     * @param context
     */
    public Language(Context context) {
        super(context);
    }

    /**
     * Returns language Id.
     * @return
     */
    public long getLanguageId() {
        return languageId;
    }

    /**
     * Returns the language ISO code.
     * @return
     */
    public String getLanguageIsoCode() {
        return languageIsoCode;
    }

    /**
     * Returns the language translation code.
     * @return
     */
    public String getLanguageTranslateCode() {
        return languageTranslateCode;
    }

    /**
     * Returns true if translations are available for this language.
     * @return
     */
    public boolean getLanguageIsTranslateAvailable() {
        return languageIsTranslateAvailable;
    }

    /**
     * Returns true if application is available in this language.
     * @return
     */
    public boolean getLanguageIsApplicationAvailable() {
        return languageIsApplicationAvailable;
    }

    /**
     * Returns true if news are available in this language.
     * @return
     */
    public boolean getLanguageIsNewsAvailable() {
        return languageIsNewsAvailable;
    }

    /**
     * Returns the language english name.
     * @return
     */
    public String getLanguageEnglishName() {
        return languageEnglishName;
    }

    /**
     * Returns the language french name.
     * @return
     */
    public String getLanguageFrenchName() {
        return languageFrenchName;
    }

    /**
     * Sets the language id.
     * @param languageId
     */
    public void setLanguageId(long languageId) {
        // The id is generated on insert. Setting it by hand matters mainly when an existing row is
        // being replaced under the DeleteThenInsert strategy.
        this.dynamicSetter(languageId);
    }

    /**
     * Sets the language ISO code.
     * @param languageIsoCode
     */
    public void setLanguageIsoCode(String languageIsoCode) {
        this.dynamicSetter(languageIsoCode);
    }

    /**
     * Sets the language translation code.
     * @param languageTranslateCode
     */
    public void setLanguageTranslateCode(String languageTranslateCode) {
        this.dynamicSetter(languageTranslateCode);
    }

    /**
     * Sets true if translations are available for this language.
     * @param languageIsTranslateAvailable
     */
    public void setLanguageIsTranslateAvailable(boolean languageIsTranslateAvailable) {
        this.dynamicSetter(languageIsTranslateAvailable);
    }

    /**
     * Sets true if application is available in this language.
     * @param languageIsApplicationAvailable
     */
    public void setLanguageIsApplicationAvailable(boolean languageIsApplicationAvailable) {
        this.dynamicSetter(languageIsApplicationAvailable);
    }

    /**
     * Sets true if news are available in this language.
     * @param languageIsNewsAvailable
     */
    public void setLanguageIsNewsAvailable(boolean languageIsNewsAvailable) {
        this.dynamicSetter(languageIsNewsAvailable);
    }

    /**
     * Sets the language english name.
     * @param languageEnglishName
     */
    public void setLanguageEnglishName(String languageEnglishName) {
        this.dynamicSetter(languageEnglishName);
    }

    /**
     * Sets the language french name.
     * @param languageFrenchName
     */
    public void setLanguageFrenchName(String languageFrenchName) {
        this.dynamicSetter(languageFrenchName);
    }
}
