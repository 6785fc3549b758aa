package com.solvevia.common_sources.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

public class MiscUtility {

    /**
     * Sends a mail through the user's mail app. to is a mailto: address ("mailto:" alone leaves
     * the address to the user); attachment may be null.
     */
    public static void sendEmail(Context context, String to, String subject, String message, Uri attachment) {
        // ACTION_SENDTO only reaches apps that handle the URI's scheme, so to must keep its
        // mailto: prefix.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (attachment != null)
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        // If no activity accepts the intent, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    /**
     * Sizes the message and the buttons of a shown dialog to the given dimension.
     */
    public static void setDialogFontSize(Context context, AlertDialog dialog, int dimenId) {
        // getDimension already returns pixels, so the sizes below are set in px; setting sp would
        // scale them a second time.
        float size = context.getResources().getDimension(dimenId);
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            // A dialog without this button returns null, and that button is skipped.
            if (button != null)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Returns the id that the R class (R.string.class, R.drawable.class ...) gives to name.
     */
    public static int getId(String name, Class<?> rClass) {
        try {
            // R fields are static, so no instance is passed.
            return rClass.getField(name).getInt(null);
        } catch (Exception e) {
            // Every lookup failure, such as no such field or a field that is not an int, becomes
            // one IllegalArgumentException.
            throw new IllegalArgumentException("No resource " + name + " in " + rClass.getName(), e);
        }
    }

    public static void setRect(Rect rect, int x, int y, int width, int height) {
        // Width and height become right and bottom: (10, 20, 30, 40) gives right 40, bottom 60.
        rect.set(x, y, x + width, y + height);
    }

    public static int getSign(double value) {
        // Zero counts as positive, and so does NaN, because the comparison is false.
        return (value < 0) ? -1 : 1;
    }
}
