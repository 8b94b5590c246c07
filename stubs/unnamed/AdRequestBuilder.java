// Stand-in for the ad SDK's request builder (the ad SDK is not served): the request it builds asks
// for nothing.
package unnamed;

public class AdRequestBuilder {
    public AdRequestBuilder build() {
        return this;
    }
}
