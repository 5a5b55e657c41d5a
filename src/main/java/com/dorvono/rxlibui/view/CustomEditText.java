/*
 * Compound view that inflates an edit field with a live character counter into itself and caps the
 * text length. Attributes are read into maxLength, hint and maxLines, then init inflates the
 * layout and registers this view as the field's TextWatcher, so the counter updates on every edit.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.utils.StringUtils;

public class CustomEditText extends RelativeLayout implements TextWatcher {
    private Context context;
    private RelativeLayout view_custom_edit;
    private TextView tvNum;
    private TextView tvTotal;
    private EditText edit;

    public int default_length = 140;
    public int default_line = 4;
    public int maxLength = default_length;
    public int maxLines = default_line;
    public String hint = "";

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttrs(attrs);
    }

    /**
     * Runs from the constructor and itself calls init, so each call inflates the layout again into
     * this view. Absent attributes fall back to 140 characters and 4 lines; an absent hint is read
     * as null.
     */
    public void loadAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        maxLength = typedArray.getInt(R.styleable.CustomEditText_cEditTotal, default_length);
        hint = typedArray.getString(R.styleable.CustomEditText_cEditHint);
        maxLines = typedArray.getInt(R.styleable.CustomEditText_cEditLines, default_line);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        view_custom_edit = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_edit, this);
        tvNum = (TextView) view_custom_edit.findViewById(R.id.tv_num);
        tvTotal = (TextView) view_custom_edit.findViewById(R.id.tv_total);
        edit = (EditText) view_custom_edit.findViewById(R.id.edit);
        edit.setHint(hint);
        edit.setLines(maxLines);
        edit.addTextChangedListener(this);
        tvTotal.setText(maxLength + "");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Over the limit, the text is cut to its first maxLength characters; setText fires this
        // watcher again, which then takes the else branch. Example: pasting up to 150 characters
        // with a limit of 140 keeps 140, and the counter shows 140.
        if (editable.length() > maxLength) {
            String newStr = editable + "";
            newStr = newStr.subSequence(0, maxLength) + "";
            edit.setText(newStr);
            edit.setSelection(maxLength);
            tvNum.setText(maxLength + "");
        } else {
            tvNum.setText(editable.length() + "");
        }
    }

    public void setText(String str) {
        // Any non-null string, including the empty one, replaces the text; null is ignored.
        if ("".equals(str) || !StringUtils.isNull(str)) {
            edit.setText(str);
        }
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setTextHint(String str) {
        edit.setHint(str);
    }

    public EditText getEdit() {
        return edit;
    }
}
