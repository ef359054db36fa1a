package io.realm;

/**
 * Accessors through which ADResultModel reads and writes its fields, as Realm's annotation
 * processor once generated them for that model.
 */
public interface ADResultModelRealmProxyInterface {
    String realmGet$_id();

    void realmSet$_id(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$imageUrl();

    void realmSet$imageUrl(String value);

    String realmGet$link();

    void realmSet$link(String value);
}
