/*
 * Builder for ConfigMessage that starts from its shared default instance.
 */
package app.flags;

public final class SettingsBuilder extends MessageBuilder<ConfigMessage, SettingsBuilder> {
    public SettingsBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }
}
