/*
 * Declares a getter and a setter for each of the eleven fields of an attachment record. Most of
 * the fields are strings; the others are an int order, a boolean bookmark flag and a list of
 * connected features.
 */
package io.realm;

/**
 * Accessors through which AttachmentItemResultModel reads and writes its fields, as Realm's
 * annotation processor once generated them for that model.
 */
public interface AttachmentItemResultModelRealmProxyInterface {
    String realmGet$_id();

    void realmSet$_id(String value);

    String realmGet$eventId();

    void realmSet$eventId(String value);

    String realmGet$sessionId();

    void realmSet$sessionId(String value);

    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$subTitle();

    void realmSet$subTitle(String value);

    String realmGet$description();

    void realmSet$description(String value);

    String realmGet$createDt();

    void realmSet$createDt(String value);

    String realmGet$fileUrl();

    void realmSet$fileUrl(String value);

    /**
     * The value is a primitive int, so an unset order reads as 0 and never as null.
     */
    int realmGet$order();

    void realmSet$order(int value);

    RealmList realmGet$connectFeature();

    void realmSet$connectFeature(RealmList value);

    /**
     * The flag is a primitive boolean, so it reads as false when unset.
     */
    boolean realmGet$isBookmark();

    void realmSet$isBookmark(boolean value);
}
