/*
 * Plain holder of settings fields with no logic; every field starts at null or false.
 */
package unnamed;

public final class SettingsState {
    public MultiRoleHandler info;
    public boolean prepared;
    public String token;
    public String name;
    public boolean enabled;
    public boolean hidden;
    public boolean loaded;
}
