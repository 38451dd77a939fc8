/*
 * Fills in a ClientInfo one field at a time. Each setter returns the builder, so calls can be
 * chained as in AppRepository.device. build() then makes the finished ClientInfo from the values
 * set so far.
 */
package unnamed;

public abstract class ClientInfoBuilder {
  public abstract ClientInfoBuilder setSdkVersion(Integer sdkVersion);

  public abstract ClientInfoBuilder setModel(String model);

  public abstract ClientInfoBuilder setHardware(String hardware);

  public abstract ClientInfoBuilder setDevice(String device);

  public abstract ClientInfoBuilder setProduct(String product);

  public abstract ClientInfoBuilder setOsBuild(String osBuild);

  public abstract ClientInfoBuilder setManufacturer(String manufacturer);

  public abstract ClientInfoBuilder setFingerprint(String fingerprint);

  public abstract ClientInfoBuilder setLocale(String locale);

  public abstract ClientInfoBuilder setCountry(String country);

  public abstract ClientInfoBuilder setMccMnc(String mccMnc);

  public abstract ClientInfoBuilder setApplicationBuild(String applicationBuild);

  /**
   * Called last, after the setters.
   */
  public abstract ClientInfo build();
}
