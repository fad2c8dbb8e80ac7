/*
 * An empty class that SdkClient.init registers as a component.
 */
package config;

public final class SdkConfig {
}
