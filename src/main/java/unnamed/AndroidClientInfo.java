/*
 * Holds twelve nullable device and application attributes as an immutable ClientInfo value that
 * can only be created through the nested builder. Callers set fields on an
 * AndroidClientInfoBuilder in any order, then call build(), which copies the builder's current
 * values into a new instance; any field never set stays null. Equality, hashing and the string
 * form cover the same twelve fields in the same order, so adding or removing a field means
 * updating the constructor, build(), equals, hashCode and toString together.
 */
package unnamed;

final class AndroidClientInfo extends ClientInfo {
  private final Integer sdkVersion;
  private final String model;
  private final String hardware;
  private final String device;
  private final String product;
  private final String osBuild;
  private final String manufacturer;
  private final String fingerprint;
  private final String locale;
  private final String country;
  private final String mccMnc;
  private final String applicationBuild;

  /**
   * Private so instances come only from AndroidClientInfoBuilder.build(); each argument is stored
   * as given, with no null check or validation.
   */
  private AndroidClientInfo(
      Integer sdkVersion,
      String model,
      String hardware,
      String device,
      String product,
      String osBuild,
      String manufacturer,
      String fingerprint,
      String locale,
      String country,
      String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  /**
   * Accepts any ClientInfo, not only this class, and reads the other side through its getters, so
   * objects are equal when all twelve values match. Each field test is null-safe: a null here
   * matches only a null there, otherwise the field's own equals decides.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      // The && chain stops at the first mismatch, so later getters on the other object are not
      // called.
      return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
           && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
           && (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
           && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
           && (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
           && (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
           && (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
           && (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
           && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
           && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
           && (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
           && (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    return false;
  }

  /**
   * Mixes the fields in declaration order: multiply the running value by 1000003, then XOR in the
   * field's hash, with null counting as 0, and int overflow simply wraps. For example, with
   * sdkVersion 5 the first steps give 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006, before
   * eleven more rounds.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (model == null) ? 0 : model.hashCode();
    h$ *= 1000003;
    h$ ^= (hardware == null) ? 0 : hardware.hashCode();
    h$ *= 1000003;
    h$ ^= (device == null) ? 0 : device.hashCode();
    h$ *= 1000003;
    h$ ^= (product == null) ? 0 : product.hashCode();
    h$ *= 1000003;
    h$ ^= (osBuild == null) ? 0 : osBuild.hashCode();
    h$ *= 1000003;
    h$ ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    h$ *= 1000003;
    h$ ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    h$ *= 1000003;
    h$ ^= (locale == null) ? 0 : locale.hashCode();
    h$ *= 1000003;
    h$ ^= (country == null) ? 0 : country.hashCode();
    h$ *= 1000003;
    h$ ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    h$ *= 1000003;
    h$ ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return h$;
  }

  /**
   * Null fields appear as the text null, because string concatenation turns a null reference into
   * that word.
   */
  @Override
  public String toString() {
    return "AndroidClientInfo{"
         + "sdkVersion=" + sdkVersion + ", "
         + "model=" + model + ", "
         + "hardware=" + hardware + ", "
         + "device=" + device + ", "
         + "product=" + product + ", "
         + "osBuild=" + osBuild + ", "
         + "manufacturer=" + manufacturer + ", "
         + "fingerprint=" + fingerprint + ", "
         + "locale=" + locale + ", "
         + "country=" + country + ", "
         + "mccMnc=" + mccMnc + ", "
         + "applicationBuild=" + applicationBuild
         + "}";
  }

  /**
   * Each getter returns the stored value unchanged, which is null when the builder never set that
   * field.
   */
  @Override public String getApplicationBuild() 
     {
    return applicationBuild;
  }

  @Override public String getCountry() 
     {
    return country;
  }

  @Override public String getDevice() 
     {
    return device;
  }

  @Override public String getFingerprint() 
     {
    return fingerprint;
  }

  @Override public String getHardware() 
     {
    return hardware;
  }

  @Override public String getLocale() 
     {
    return locale;
  }

  @Override public String getManufacturer() 
     {
    return manufacturer;
  }

  @Override public String getMccMnc() 
     {
    return mccMnc;
  }

  @Override public String getModel() 
     {
    return model;
  }

  @Override public String getOsBuild() 
     {
    return osBuild;
  }

  @Override public String getProduct() 
     {
    return product;
  }

  @Override public Integer getSdkVersion() 
     {
    return sdkVersion;
  }

  /**
   * Mutable collector for the twelve values; every setter overwrites one field and returns this
   * builder so calls can be chained. build() does not clear it, so one builder can be reused and
   * later builds keep all earlier settings.
   */
  static final class AndroidClientInfoBuilder extends ClientInfoBuilder {
    private Integer sdkVersion;
    private String model;
    private String hardware;
    private String device;
    private String product;
    private String osBuild;
    private String manufacturer;
    private String fingerprint;
    private String locale;
    private String country;
    private String mccMnc;

    private String applicationBuild;

    /**
     * The new object holds the values current at this call; later setter calls on the builder
     * reassign only the builder's fields and do not change it.
     */
    @Override
    public ClientInfo build() {
      return new AndroidClientInfo(
          sdkVersion,
          model,
          hardware,
          device,
          product,
          osBuild,
          manufacturer,
          fingerprint,
          locale,
          country,
          mccMnc,
          applicationBuild);
    }

    /**
     * Setting a field twice keeps only the last value, and passing null returns it to the unset
     * state.
     */
    @Override public ClientInfoBuilder setApplicationBuild(String applicationBuild) {
      this.applicationBuild = applicationBuild;
      return this;
    }

    @Override public ClientInfoBuilder setCountry(String country) {
      this.country = country;
      return this;
    }

    @Override public ClientInfoBuilder setDevice(String device) {
      this.device = device;
      return this;
    }

    @Override public ClientInfoBuilder setFingerprint(String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    @Override public ClientInfoBuilder setHardware(String hardware) {
      this.hardware = hardware;
      return this;
    }

    @Override public ClientInfoBuilder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    @Override public ClientInfoBuilder setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    @Override public ClientInfoBuilder setMccMnc(String mccMnc) {
      this.mccMnc = mccMnc;
      return this;
    }

    @Override public ClientInfoBuilder setModel(String model) {
      this.model = model;
      return this;
    }

    @Override public ClientInfoBuilder setOsBuild(String osBuild) {
      this.osBuild = osBuild;
      return this;
    }

    @Override public ClientInfoBuilder setProduct(String product) {
      this.product = product;
      return this;
    }

    /**
     * The boxed Integer lets null be stored here, which a primitive int could not hold.
     */
    @Override public ClientInfoBuilder setSdkVersion(Integer sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }
  }
}
