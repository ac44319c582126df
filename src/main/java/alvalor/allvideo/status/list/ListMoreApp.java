/*
 * Mutable holder for a name, icon and link string; the fields are public, so they can be set
 * directly or through the accessors, with no validation.
 */
package alvalor.allvideo.status.list;

public class ListMoreApp {
    public String AppName;
    public String AppIcon;
    public String AppLink;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String appLink) {
        AppLink = appLink;
    }
}
