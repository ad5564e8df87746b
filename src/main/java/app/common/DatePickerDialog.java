/*
 * Shows a date picker in a dialog tied to one target view. showForView opens the dialog and, when
 * the target is a TextView whose text splits on hyphens into year, month and day, sets the picker
 * to that date. Tapping the ok button writes the chosen date back into the target, then closes the
 * dialog. The target is kept in a field between these two calls, so showForView must run before
 * the button is pressed for any value to be written.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.qualenex.directbank.R;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    public DatePicker datePicker;

    public View target;

    public DatePickerDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        initView();
    }

    public final void initView() {
        setTitle("");
        View dateView = LayoutInflater.from(getContext()).inflate(R.layout.snx_date_picker_layout, null);
        datePicker = (DatePicker) dateView.findViewById(R.id.dete_picker);
        dateView.findViewById(R.id.ok).setOnClickListener(this);
        // The alpha is set on the window's attribute object in place, which makes the dialog
        // slightly translucent.
        getWindow().getAttributes().alpha = 0.9f;
        setContentView(dateView);
    }

    public void showForView(View v){
        super.show();
        // The target is stored even when it is not a TextView; onClick then still closes the
        // dialog but writes nothing.
        this.target = v;
        if(v==null || !(v instanceof TextView))
            return ;
        TextView textView = (TextView)v;
        String dateStr = ""+textView.getText();
        String[] dates = dateStr.split("-");
        // Text with a different number of parts, a month below 1 or a part that is not a number
        // leaves the picker at its current date. The NumberFormatException is caught for that last
        // case.
        if(dates.length == 3){
            try{
                int year = Integer.parseInt(dates[0]);
                int month = Integer.parseInt(dates[1]);
                if(month < 1) return ;
                int dayOfMonth = Integer.parseInt(dates[2]);
                // DatePicker months are zero-based, so a month part of 3 is passed as index 2.
                datePicker.updateDate(year,month-1,dayOfMonth);
            }catch(NumberFormatException e){

            }
        }

    }

    @Override
    public void onClick(View v) {
        StringBuffer sb = new StringBuffer();
        sb.append(datePicker.getYear());
        sb.append("-");
        // getMonth is zero-based, so adding 1 gives the calendar month. For example, index 2
        // becomes 3 and is appended as "03"; the year is appended unpadded.
        int month = datePicker.getMonth()+1;
        if(month < 10){
            sb.append("0"+month);
        }else{
            sb.append(month);
        }
        sb.append("-");
        int dayOfMonth = datePicker.getDayOfMonth();
        if(dayOfMonth < 10){
            sb.append("0"+dayOfMonth);
        }else{
            sb.append(dayOfMonth);
        }

        if(target!=null && target instanceof TextView){
            ((TextView)target).setText(sb);
        }
        if(isShowing())
            dismiss();
    }
}
