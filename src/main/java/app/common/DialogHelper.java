/*
 * Builds and shows the app's message dialogs, which can't be cancelled with the back button.
 * createDialog wraps a content view in a Dialog sized to nine tenths of the screen width.
 * showCustomDialog inflates the shared dialog layout, fills in the title, message and button
 * labels, wires the buttons to the listener callbacks, and shows the dialog only if the activity
 * is not finishing. showSimpleDialog and showConfirmDialog pass no title, an empty submit label
 * and no cancel listener, so they show a single button.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualenex.directbank.R;

public class DialogHelper {

    /**
     * 创建一个基本的Dialog
     */
    public static Dialog createDialog(Context context, View content, int theme) {
        Dialog dialog = new Dialog(context, theme);
        // With setCancelable(false), the dialog can be closed only through its own buttons.
        dialog.setCancelable(false);
        dialog.setContentView(content);
        if (dialog.getWindow()!=null){
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // For example, a 1080-pixel-wide screen gives 1080 * 9 / 10 = 972. The multiplication
            // runs before the integer division so the fraction is not lost.
            layoutParams.width = app.util.DisplayUtils.getScreenWidth() * 9 / 10;
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    public static void showSimpleDialog(Activity context, String message) {
        showCustomDialog(context, null, message, "", null, null, null);
    }

    public static void showConfirmDialog(Activity context, String message, ConfirmListener confirmListener) {
        showCustomDialog(context, null, message, "", null, confirmListener, null);
    }

    public static void showCustomDialog(final Activity context, String title, String message, String btn_submit, String btn_cancel, final ConfirmListener confirmListener, final CancelListener cancelListener) {
        View dialogView = View.inflate(context.getApplicationContext(), R.layout.snx_dialog_define_layout, null);
        final Dialog dialog = DialogHelper.createDialog(context, dialogView, R.style.dialog);
        dialog.setContentView(dialogView);
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.title);
        TextView textViewContent = (TextView) dialogView.findViewById(R.id.content);
        TextView submit = (TextView) dialogView.findViewById(R.id.submit);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        View line = dialogView.findViewById(R.id.line);
        // When FileUtils2.isEmpty reports a label as empty, the view is set to an empty string
        // instead of keeping the layout's text.
        if (FileUtils2.isEmpty(title))
            textViewTitle.setText("");
        else {
            textViewTitle.setText(title);
        }
        if (message != null)
            textViewContent.setText(message);
        if (FileUtils2.isEmpty(btn_submit))
            submit.setText("");
        else {
            submit.setText(btn_submit);
        }
        if (FileUtils2.isEmpty(btn_cancel))
            cancel.setText("");
        else {
            cancel.setText(btn_cancel);
        }
        // Without a cancel listener, the cancel button and its separator line are hidden; a cancel
        // label alone does not make the button appear.
        if (cancelListener == null) {
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another dialog does so after this one has closed.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    cancelListener.onCancel();
                }
            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (confirmListener != null)
                    confirmListener.onConfirm();
            }
        });
        // The dialog is not shown for an activity that is finishing.
        if (!context.isFinishing())
            dialog.show();
    }

    public interface CancelListener{
        public void onCancel();
    }

    public interface ConfirmListener{
        public void onConfirm();
    }

}
