/*
 * Builds a centered toast whose view is the custom toast layout showing the given text; the caller
 * must still call show().
 */
package app.ui.sharing;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tachanfil.jornaisportugueses.R;

public class ToastHelper {
    public static Toast makeCustomToast(Context context, String text) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root is passed because the view gets no parent here; the toast takes it through
        // setView.
        View view = inflater.inflate(R.layout.custom_toast, null);

        TextView toastMessage = (TextView)view.findViewById(R.id.tv_toast_message);
        toastMessage.setText(text);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
