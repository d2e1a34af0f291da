/*
 * Lets the user ask for a support callback: they enter a contact number, pick a date and then a
 * time slot, and the request is sent as type 37. The HelpAndSupportData given to newInstance sits
 * in a static field and supplies the user's mobile number, today's slots and the general slots.
 * Views are bound and listeners attached in onResume, not in onCreateView, so they are bound again
 * on every resume. Picking a date sets selectedDate and rebuilds the spinner list, and the spinner
 * listener records selectedTimeSlot; submitRequest then checks these before sending. Replies reach
 * onSuccessResponse and onFailureResponse after the fragment hands itself to the event bus.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.custom.FloatingInputLayout;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.HelpAndSupportRequest;
import com.dorrotia.pojo.RequestObject;

import java.util.ArrayList;
import java.util.Calendar;

public class GetCallFromUsFragment extends BaseFragment implements View.OnClickListener, EventListener {

    /**
     * Static, and set only by newInstance. onResume, showDatePicker and onDateSelected all read
     * from it, so newInstance must run before the fragment resumes.
     */
    public static HelpAndSupportData helpAndSupportData;
    public View rootView;
    public FloatingInputLayout contactInput;
    public String contactNumber;
    public TextView dateView;
    public Spinner timeSpinner;
    public TextView submitView;
    public Activity activity;
    /**
     * Rebuilt on every date pick: the "Time" placeholder first, then that day's slots.
     */
    public final ArrayList<String> timeSlotItems = new ArrayList<>();
    /**
     * Holds the text of the item the spinner last reported, which can be the "Time" placeholder.
     * submitRequest rejects that placeholder.
     */
    public String selectedTimeSlot;
    public String defaultSlot = "-1";
    /**
     * Stays empty until a date is picked, and submitRequest treats empty as no date.
     * onDateSelected writes it in yyyy-MM-dd form, which is also the form sent in the request.
     */
    public String selectedDate = "";

    public GetCallFromUsFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance(HelpAndSupportData helpAndSupportResponse) {
        helpAndSupportData = helpAndSupportResponse;
        return new GetCallFromUsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. onResume does the binding, which needs rootView to exist.
        rootView = inflater.inflate(R.layout.fragment_get_call_from_us, container, false);
        activity = getActivity();
        return rootView;
    }

    public final void bindViews() {
        dateView = rootView.findViewById(R.id.tv_GetCallFromUsActivity_dateValue);
        submitView = rootView.findViewById(R.id.tv_GetCallFromUsActivity_submit);
        timeSpinner = rootView.findViewById(R.id.spinner);
        contactInput = rootView.findViewById(R.id.Contact);
        contactInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // A limit of 10 matches the length of the number that onResume cuts from a 12-character
        // mobile value.
        contactInput.setMaxLength(10);
        dateView.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        bindViews();
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(501, new HeaderData(false, "GET A CALL FROM US", false, false, true, false, true));
        eventBus.handleEvent(5002, 154);

        // If the mobile number is a null object, String.valueOf turns it into the text "null",
        // which the next check rejects.
        String contact_no = String.valueOf(helpAndSupportData.getUserMobileNo());
        if (!TextUtils.isEmpty(contact_no) && !contact_no.equals("null")) {
            // Only a 12-character value is shown, with its first two characters dropped (12 - 2 =
            // 10, the field limit), and only into an empty field. Any other length leaves the
            // field untouched.
            if (contact_no.length() == 12 && TextUtils.isEmpty(contactInput.getText()))
                contactInput.setText(contact_no.substring(2, contact_no.length()));
        }

        // Stores the text of the selected item, so position 0 gives the "Time" placeholder.
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedTimeSlot = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submitView.setOnClickListener(view -> submitRequest(view));
        eventBus.handleEvent(20002, this);
    }

    private void submitRequest(View v) {
        // The checks run in order, and only the first failure shows a toast. The phone check runs
        // on the trimmed text through AppUtils.isValidPhone.
        if (!AppUtils.isValidPhone(contactInput.getText().trim()) || contactInput.getText().toString() == null || contactInput.getText().toString().isEmpty()) {
            DialogUtils.showToastMessage(activity, getString(R.string.Please_Enter_Contact_number));
        } else if (selectedDate == null || selectedDate.isEmpty()) {
            DialogUtils.showToastMessage(activity, getString(R.string.Please_Choose_Date));
        } else if (selectedTimeSlot == null || selectedTimeSlot.isEmpty() || selectedTimeSlot.contains("Time")) {
            DialogUtils.showToastMessage(getActivity(), getString(R.string.please_select_time));
        } else {
            contactNumber = contactInput.getText().toString();
            // The number, date and slot go into a request of type 37, the type that
            // onSuccessResponse matches.
            HelpAndSupportRequest helpAndSupportRequest = new HelpAndSupportRequest();
            helpAndSupportRequest.setContactNumber(contactNumber);
            helpAndSupportRequest.setRequestedDate(selectedDate);
            helpAndSupportRequest.setTimeSlot(selectedTimeSlot);
            DialogUtils.showDefaultProgressCancelable(activity, false);
            RequestObject requestObject = new RequestObject(37, helpAndSupportRequest, activity, "storeHelpAndSupportData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result t) {
        // Only a type 37 reply with code 200 shows the thank-you dialog and leaves the screen.
        if (reqType.getReqType() == 37) {
            DialogUtils.dismissProgress();
            if (t.getCode() == 200) {
                DialogUtils.showCustomDialog(getActivity(), getString(R.string.Thank_You_Our_Support_Team_Will_contact_you_within_specified_time));
                activity.onBackPressed();
            }
        }
        // Runs for every success reply, whatever its type or code, so the progress dialog never
        // stays up after a reply.
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object object) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) object;
        showError(errorData);
    }

    @Override
    public void passData(int reqType, Object data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_GetCallFromUsActivity_dateValue:
                showDatePicker();
                break;
        }
    }

    /**
     * The picker opens on today. Setting the minimum a second or two before now keeps today
     * selectable and blocks earlier days. The two branches differ only in taking off 1000 or 2000
     * ms.
     */
    public final void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(activity,
                (view, year, month, dayOfMonth) -> {
                    onDateSelected(view, year, month, dayOfMonth);
                }, mYear, mMonth, mDay);
        if (helpAndSupportData.getCurrentDayTimeSlots() != null) {
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else {
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2000);
        }
        dialog.show();
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string. For example, picker month 2 with day 5 becomes month
     * 3, so the string ends "-03-05".
     */
    private void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        String dd;
        if (dayOfMonth < 10) {
            dd = "0" + dayOfMonth;
        } else {
            dd = "" + dayOfMonth;
        }
        // the picker's month is zero-based
        int monthNumber = month + 1;
        String MM;
        if (monthNumber < 10) {
            MM = "0" + monthNumber;
        } else {
            MM = "" + monthNumber;
        }

        selectedDate = year + "-" + MM + "-" + dd;
        int mYear;
        int mMonth;
        int mDay;
        // Compares the picked date with today's date. Today uses getCurrentDayTimeSlots and any
        // other day uses getTimeSlots. When the list is null, only the placeholder is left.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        timeSlotItems.clear();
        if (year == mYear && month == mMonth && dayOfMonth == mDay) {
            timeSlotItems.add("Time");
            if (helpAndSupportData.getCurrentDayTimeSlots() != null)
                timeSlotItems.addAll(helpAndSupportData.getCurrentDayTimeSlots());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getSafeContext(), android.R.layout.simple_spinner_item, timeSlotItems);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timeSpinner.setAdapter(arrayAdapter);

        } else {
            timeSlotItems.add("Time");
            if (helpAndSupportData.getTimeSlots() != null)
                timeSlotItems.addAll(helpAndSupportData.getTimeSlots());

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getSafeContext(), android.R.layout.simple_spinner_item, timeSlotItems);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timeSpinner.setAdapter(arrayAdapter);

        }
        // Shows the date as dd-MM-yyyy, while selectedDate keeps the yyyy-MM-dd form for the
        // request.
        dateView.setText(DateFormatter.convertDate("yyyy-MM-dd", "dd-MM-yyyy", selectedDate));
    }
}
