/*
 * Holds four integer resource ids named for WorkManager configuration flags, in public static
 * fields that are not final and so can be reassigned.
 */
package unnamed;

public abstract class WorkManagerConfigIds {
    public static int enable_system_job_service_default = 2131034116;

    public static int workmanager_test_configuration
            = 2131034118;

    public static int enable_system_alarm_service_default
            = 2131034114;

    public static int enable_system_foreground_service_default
            = 2131034115;
}
