/*
 * Compound view of a prefix label and a phone-number field with a delete icon. A TextWatcher on
 * the field shows the icon only while text exists, reports edits and deletions through
 * OnClickListenerDelAndAdd as types 1 and 2, and inserts a dash after the third and eighth
 * characters while typing. getText joins the prefix, with its first character replaced by "+", to
 * the dash-free number.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;

public class DropEditText extends LinearLayout {
    private Context context;
    private LinearLayout view_custom_edit;
    private TextView tv_number;
    private EditText edt_phone;
    private LinearLayout ll_prefix;
    private ImageView img_delete;
    private OnClickListenerDelAndAdd onClickListenerDelAndAdd;

    public void setOnClickListenerDelAndAdd(OnClickListenerDelAndAdd onClickListenerDelAndAdd) {
        this.onClickListenerDelAndAdd = onClickListenerDelAndAdd;
    }


    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        view_custom_edit = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.customer_drop_edittext, this);
        tv_number = (TextView) view_custom_edit.findViewById(R.id.tv_number);
        edt_phone = (EditText) view_custom_edit.findViewById(R.id.edt_phone);
        ll_prefix = (LinearLayout) view_custom_edit.findViewById(R.id.ll_prefix);
        img_delete = (ImageView) view_custom_edit.findViewById(R.id.img_delete);
        img_delete.setVisibility(GONE);
        img_delete.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Type 2 is sent before clearing; clearing then fires onTextChanged with empty
                // text, which hides the icon.
                if (onClickListenerDelAndAdd != null) {
                    onClickListenerDelAndAdd.onclick(2);
                }
                edt_phone.setText("");
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {

            // Length after the previous edit, used to tell typing from deleting.
            private int lastLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    img_delete.setVisibility(GONE);
                } else {
                    img_delete.setVisibility(VISIBLE);
                    // Fires on every non-empty change, including the dash added by
                    // afterTextChanged.
                    if (onClickListenerDelAndAdd != null) {
                        onClickListenerDelAndAdd.onclick(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Deleting only records the new length, so a dash the user removes is not added
                // back.
                if (lastLength > txt.length()) {
                    lastLength = txt.length();
                } else {
                    lastLength = txt.length();
                    // Example: typing "555" becomes "555-", and "555-1234" becomes "555-1234-";
                    // setText re-enters this watcher at length 4 or 9, which adds nothing more.
                    if (txt.length() == 3 || txt.length() == 8) {
                        edt_phone.setText(txt + "-");
                    }
                    // Keeps the caret at the end after a dash is appended.
                    edt_phone.setSelection(edt_phone.length());
                }
            }
        });
    }

    public boolean isPrefixGone() {
        return ll_prefix.getVisibility() == GONE;
    }

    /**
     * Also disables editing; a later setText can still make the delete icon visible through
     * onTextChanged.
     */
    public void setPrefixGone() {
        ll_prefix.setVisibility(GONE);
        edt_phone.setEnabled(false);
        img_delete.setVisibility(GONE);
    }

    public String getText() {
        String txt = edt_phone.getText().toString().trim().replaceAll("-", "");
        // Returns empty if either the number or the prefix is empty. Example: prefix "086" and
        // number "555-1234" give "+865551234".
        if (txt.equals("")) {
            return "";
        }
        if (tv_number.getText().toString().equals("")) {
            return "";
        }
        String prefix = "+" + tv_number.getText().toString().substring(1);
        return prefix + txt;
    }

    public String getOriginText() {
        return edt_phone.getText().toString().trim().replaceAll("-", "");
    }

    public void setPrefixNum(String str) {
        tv_number.setText(str);
    }

    public String getPrefixNum() {
        return tv_number.getText().toString();
    }

    public LinearLayout getPrefixLayout() {
        return ll_prefix;
    }

    /**
     * Clicks on this view go to the prefix area only; getClickId returns that area's id for a
     * shared handler.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        ll_prefix.setOnClickListener(onClickListener);
    }

    public void setText(String text){
      edt_phone.setText(text);
    }


    public int getClickId(){
        return ll_prefix.getId();
    }

    public interface OnClickListenerDelAndAdd {
        public void onclick(int type);
    }
}
