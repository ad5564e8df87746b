/*
 * Static helpers for push notifications: they build a group summary notification whose small icon
 * comes from a PushNotification.Builder, get the system NotificationManager, and check whether a
 * notification with a given id is showing. buildGroupNotification relies on applySmallIcon and
 * returns null when no icon could be applied, so callers must handle null. hasActiveNotification
 * reads the app's current notifications through listActiveNotifications and matches them by id.
 */
package pushnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.heytap.msp.push.notification.PushNotification;

/**
 * 消息帮助类
 */

public class PushNotificationHelper {

    public static Notification buildGroupNotification(Context context, String groupName, PushNotification.Builder builder) {

        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // setChannelId exists only from Android O (API 26), so on older releases the fixed channel
        // id is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("Heytap PUSH");
        }

        //设置为统一分组的 groupKey 和 Summary 通知
        notificationBuilder.setGroup(groupName);
        // Marks this notification as the group summary, so notifications posted with the same
        // group key are bundled under it.
        notificationBuilder.setGroupSummary(true);

        boolean hasSmallIcon = applySmallIcon(notificationBuilder, builder);

        // Without a small icon no Notification is built, and the caller gets null.
        if (!hasSmallIcon) {

            return null;
        }
        return notificationBuilder.build();
    }

    /**
     * The icon is chosen in order: an Icon object first, then a nonzero resource id with a nonzero
     * level, then the resource id alone; 0 means unset. Example: icon null, iconRes set, level 0
     * gives the third branch. Returns true only if a branch ran.
     */
    public static boolean applySmallIcon(Notification.Builder notificationBuilder, PushNotification.Builder builder) {

        int smallIcon = builder.getIconRes();
        int smallIconLevel = builder.getIconLevel();
        Icon icon = builder.getIcon();

        boolean hasSmallIcon = false;
        if (icon != null) {
            notificationBuilder.setSmallIcon(icon);
            hasSmallIcon = true;
        } else if (smallIcon != 0 && smallIconLevel != 0) {
            notificationBuilder.setSmallIcon(smallIcon, smallIconLevel);
            hasSmallIcon = true;
        } else if (smallIcon != 0) {
            notificationBuilder.setSmallIcon(smallIcon);
            hasSmallIcon = true;
        }
        return hasSmallIcon;
    }

    /**
     * 获取 NotificationManager
     *
     * @param context Context
     * @return NotificationManager
     */
    public static NotificationManager getNotificationManager(Context context) {
        // Null is returned for a null context, and also when getSystemService throws, since the
        // Throwable is swallowed.
        NotificationManager notificationManager = null;
        try {
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            }
        } catch (Throwable t) {
        }

        return notificationManager;
    }

    /**
     * 检测用户是否已有该通知
     *
     * @param manager     NotificationManager
     * @param messageId   消息ID
     * @param notifyId    通知ID
     * @return boolean
     */
    public static boolean hasActiveNotification(NotificationManager manager, String messageId, int notifyId) {
        StatusBarNotification[] notifications = listActiveNotifications(manager, messageId);
        // A null or empty array means no notification is showing, so nothing can match.
        if ((null == notifications) || (notifications.length == 0)) {
            return false;
        }

        // Only the notification id is compared; tag and posting time are ignored.
        for (StatusBarNotification sbn : notifications) {
            if (sbn.getId() == notifyId) {
                return true;
            }
        }
        return false;
    }

    public static StatusBarNotification[] listActiveNotifications(NotificationManager notificationManager,
                                                                  String messageId) {
        // Returns the notifications this app currently has showing.
        return notificationManager.getActiveNotifications();
    }
}
