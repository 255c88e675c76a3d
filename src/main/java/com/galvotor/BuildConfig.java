package com.galvotor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvotor.slaagc2015";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "slaagc2015";
  public static final int VERSION_CODE = 703;
  public static final String VERSION_NAME = "7.03";
  public static final String CONFIG_ACCOUNT_TYPE = "com.galvotor.slaagc2015";
  public static final String DOMAIN = "events.example";
  public static final String CONFIG_AUTH_TOKEN_TYPE = "com.galvotor.slaagc2015";
  public static final String GALVOTOR_AUTHORITY = "com.galvotor.slaagc2015.contentproviders.GalvotorProvider";
  public static final String CONFERENCE_AUTHORITY = "com.galvotor.slaagc2015.contentproviders.ConferenceProvider";
  public static final boolean VALIDATE_SESSION_ID = true;
  public static final String CONFERENCE_DB_PATH = "";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
