/*
 * Holds one device's descriptive, network, build and credential details as plain strings so other
 * code can fill them in and read them back. There is no logic beyond storage: each of the 33
 * fields has exactly one getter and one setter, and toString reports the display name. Nothing
 * checks or converts the values, and no field depends on another, so callers may set fields in any
 * order and read any field at any time.
 */
package app.device;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs, and each getter returns null for a field that was never set.
 */
public class DeviceProfile {
   /**
    * Every field is a String, even those whose names suggest numbers such as sdkLevel, buildNumber
    * and resolution, so comparing them as numbers means parsing them first; for example "9" sorts
    * after "10" as text.
    */
   private String clientId;
   private String sessionToken;
   private String resolution;
   private String codec;
   private String ip;
   private String deviceId;
   private String bootId;
   private String serial;
   private String sdkLevel;
   private String osVersion;
   private String firmware;
   private String model;
   private String manufacturer;
   private String brand;
   private String locale;
   private String displayName;
   private String hostname;
   private String timezone;
   private String userAgent;
   /**
    * Credential-like values sit beside the descriptive ones and are stored and returned in the
    * same way, with no masking or copying, so whatever the setter received is what the getter
    * hands back.
    */
   private String authToken;
   private String carrier;
   private String pinCode;
   private String label;
   private String environment;
   private String region;
   private String countryCode;
   private String screenSize;
   private String language;
   private String buildNumber;
   private String appVersion;
   private String networkType;
   private String mac;
   private String platform;

   /**
    * Getters return the stored reference directly; callers get back exactly the object last passed
    * to the matching setter, or null if that setter was never called.
    */
   public String getSerial() {
      return this.serial;
   }

   public String getFirmware() {
      return this.firmware;
   }

   public String getIp() {
      return this.ip;
   }

   public String getRegion() {
      return this.region;
   }

   public String getDeviceId() {
      return this.deviceId;
   }

   public String getSdkLevel() {
      return this.sdkLevel;
   }

   public String getUserAgent() {
      return this.userAgent;
   }

   /**
    * Each setter overwrites the previous value without any null check, trimming or format check,
    * so null and an empty string stay distinct and a repeated call simply replaces the earlier
    * value.
    */
   public void setCountryCode(String countryCode) {
      this.countryCode = countryCode;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setHostname(String hostname) {
      this.hostname = hostname;
   }

   public void setTimezone(String timezone) {
      this.timezone = timezone;
   }

   public void setBrand(String brand) {
      this.brand = brand;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public void setLocale(String locale) {
      this.locale = locale;
   }

   public void setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
   }

   public void setClientId(String clientId) {
      this.clientId = clientId;
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public void setNetworkType(String networkType) {
      this.networkType = networkType;
   }

   public void setBuildNumber(String buildNumber) {
      this.buildNumber = buildNumber;
   }

   public void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
   }

   public void setScreenSize(String screenSize) {
      this.screenSize = screenSize;
   }

   public void setSerial(String serial) {
      this.serial = serial;
   }

   public void setFirmware(String firmware) {
      this.firmware = firmware;
   }

   public void setCarrier(String carrier) {
      this.carrier = carrier;
   }

   public void setEnvironment(String environment) {
      this.environment = environment;
   }

   public void setPlatform(String platform) {
      this.platform = platform;
   }

   public void setMac(String mac) {
      this.mac = mac;
   }

   public void setSessionToken(String sessionToken) {
      this.sessionToken = sessionToken;
   }

   public void setOsVersion(String osVersion) {
      this.osVersion = osVersion;
   }

   public void setBootId(String bootId) {
      this.bootId = bootId;
   }

   public void setCodec(String codec) {
      this.codec = codec;
   }

   public void setModel(String model) {
      this.model = model;
   }

   public void setResolution(String resolution) {
      this.resolution = resolution;
   }

   /**
    * Stored verbatim; leading zeros or spaces in the code survive because the value is never
    * parsed as a number.
    */
   public void setPinCode(String pinCode) {
      this.pinCode = pinCode;
   }

   public void setAuthToken(String authToken) {
      this.authToken = authToken;
   }

   /**
    * Any text is accepted here; no address format is enforced, so validation must happen before
    * this call if it is needed.
    */
   public void setIp(String ip) {
      this.ip = ip;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   public void setSdkLevel(String sdkLevel) {
      this.sdkLevel = sdkLevel;
   }

   public void setUserAgent(String userAgent) {
      this.userAgent = userAgent;
   }

   public String getCountryCode() {
      return this.countryCode;
   }

   public String getLabel() {
      return this.label;
   }

   public String getHostname() {
      return this.hostname;
   }

   public String getTimezone() {
      return this.timezone;
   }

   public String getBrand() {
      return this.brand;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public String getLocale() {
      return this.locale;
   }

   public String getManufacturer() {
      return this.manufacturer;
   }

   public String getClientId() {
      return this.clientId;
   }

   public String getLanguage() {
      return this.language;
   }

   public String getNetworkType() {
      return this.networkType;
   }

   public String getBuildNumber() {
      return this.buildNumber;
   }

   public String getAppVersion() {
      return this.appVersion;
   }

   public String getScreenSize() {
      return this.screenSize;
   }

   public String getPlatform() {
      return this.platform;
   }

   public String getMac() {
      return this.mac;
   }

   /**
    * Yields only the display name and none of the other fields, so two profiles with the same name
    * print identically; if setDisplayName was never called this returns null.
    */
   @Override
   public String toString() {
      return this.displayName;
   }

   public String getSessionToken() {
      return this.sessionToken;
   }

   public String getOsVersion() {
      return this.osVersion;
   }

   public String getBootId() {
      return this.bootId;
   }

   public String getCodec() {
      return this.codec;
   }

   public String getModel() {
      return this.model;
   }

   public String getResolution() {
      return this.resolution;
   }

   /**
    * Returns the code exactly as last stored, including null when unset.
    */
   public String getPinCode() {
      return this.pinCode;
   }

   public String getCarrier() {
      return this.carrier;
   }

   public String getAuthToken() {
      return this.authToken;
   }

   public String getEnvironment() {
      return this.environment;
   }
}
