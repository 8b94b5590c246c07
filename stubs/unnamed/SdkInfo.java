// Stand-in for the bundled SDK's version holder, read by Defaults.
package unnamed;

final class SdkInfo {
    static final String version = "0";
}
