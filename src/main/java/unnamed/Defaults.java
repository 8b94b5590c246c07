/*
 * Republishes SdkInfo.version as a public constant of this class.
 */
package unnamed;

@Deprecated
public final class Defaults {
    public static final String version = SdkInfo.version;
}
