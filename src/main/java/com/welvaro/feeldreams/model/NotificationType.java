/*
 * Notification kinds, each with a server code, a description string resource and an icon drawable
 * resource. fromCode maps an integer from JSON to a kind, and callers read the resource ids from
 * it.
 */
package com.welvaro.feeldreams.model;

import com.welvaro.feeldreams.R;

public enum NotificationType {
    /**
     * None carries 0 for both resources, which is not a valid Android resource id, so compare with
     * None before using them.
     */
    None(0, 0, 0),
    Like(1, R.string.notif_description_like, R.drawable.ic_notif_like),
    Epic(2, R.string.notif_description_epic, R.drawable.ic_notif_epic),
    Help(3, R.string.notif_description_help, R.drawable.ic_notif_help),
    Comment(4, R.string.notif_description_comment, R.drawable.ic_notif_conversation),
    Follow(5, R.string.notif_description_follow, R.drawable.ic_notif_followers),
    HelpAccept(6, R.string.notif_description_karmas, R.drawable.ic_notif_help_karmas);

    private final int code;
    private final int descriptionRes;
    private final int iconRes;

    private NotificationType(int code, int descriptionRes, int iconRes) {
        // code is stored but has no getter, and fromCode repeats the numbers in its switch, so a
        // new kind needs both its constant and a case.
        this.code = code;

        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public static NotificationType fromCode(int code) {
        NotificationType result;
        switch(code) {
            case 1:
                result = Like;
                break;
            case 2:
                result = Epic;
                break;
            case 3:
                result = Help;
                break;
            case 4:
                result = Comment;
                break;
            case 5:
                result = Follow;
                break;
            case 6:
                result = HelpAccept;
                break;
            // Any code outside 1 to 6, including 0 and negatives, yields None; for example,
            // fromCode(7) returns None.
            default:
                result = None;
                break;
        }
        return result;
    }
}
