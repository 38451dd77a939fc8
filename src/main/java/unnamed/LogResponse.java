/*
 * Immutable value carrying one wait time in milliseconds, compared by that number alone against
 * any LogResponseBase.
 */
package unnamed;

final class LogResponse extends LogResponseBase {
  private final long nextRequestWaitMillis;

  LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogResponseBase) {
      LogResponseBase that = (LogResponseBase) o;
      return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit value into 32 bits by XORing its high and low halves; for example 5000 has
    // a zero high half, so 5000 is XORed into 1000003.
    h$ ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h$;
  }

  @Override
  public String toString() {
    return "LogResponse{"
         + "nextRequestWaitMillis=" + nextRequestWaitMillis
         + "}";
  }

  @Override public long getNextRequestWaitMillis() 
     {
    return nextRequestWaitMillis;
  }
}
