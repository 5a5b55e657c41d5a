/*
 * A phone-number input built from an area-code prefix (tv_number inside the clickable ll_prefix),
 * an EditText and a delete icon, all inflated from one layout. A TextWatcher on the EditText shows
 * the delete icon whenever there is text and reports each non-empty change to
 * OnClickListenerDelAndAdd with type 1. It also inserts hyphens as digits are typed. The delete
 * icon reports type 2 and clears the field. getText and getOriginText strip the hyphens again, and
 * getText also joins the prefix to form an international number.
 */
package com.kakao.customer.view;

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
import com.kakao.topsales.customer.R;

public class DropEditText extends LinearLayout{

    private Context context;
    private TextView tv_number;
    private EditText edt_phone;
    private LinearLayout ll_prefix;
    private ImageView img_delete;
    private LinearLayout view_custom_edit;
    private OnClickListenerDelAndAdd onClickListenerDelAndAdd;
    public interface OnClickListenerDelAndAdd{
        void onclick(int type);
    }
    public void setOnClickListenerDelAndAdd(OnClickListenerDelAndAdd onClickListenerDelAndAdd) {
        this.onClickListenerDelAndAdd = onClickListenerDelAndAdd;
    }

    public DropEditText(Context context) {
        this(context,null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        // With a non-null root the inflater attaches the layout to this view and returns that
        // root, so view_custom_edit is this DropEditText itself.
        view_custom_edit = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.customer_drop_edittext, this);
        tv_number=(TextView) view_custom_edit.findViewById(R.id.tv_number);
        edt_phone=(EditText) view_custom_edit.findViewById(R.id.edt_phone);
        ll_prefix=(LinearLayout) view_custom_edit.findViewById(R.id.ll_prefix);
        img_delete=(ImageView)view_custom_edit.findViewById(R.id.img_delete);
        img_delete.setVisibility(View.GONE);
        img_delete.setOnClickListener( new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener hears type 2 before the text is cleared; setText("") then runs the
                // watcher, which hides this icon again.
                if(onClickListenerDelAndAdd!=null){
                    onClickListenerDelAndAdd.onclick(2);
                }
                edt_phone.setText("");
            }
        });

        edt_phone.addTextChangedListener(new TextWatcher() {
            private int lastLength=0;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String txt = charSequence.toString();
                if(txt.equals("")){
                    img_delete.setVisibility(View.GONE);
                }else{
                    img_delete.setVisibility(View.VISIBLE);
                    if(onClickListenerDelAndAdd!=null){
                        onClickListenerDelAndAdd.onclick(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String txt = editable.toString();
                // A shorter text means a deletion, so the length is recorded and no hyphen is
                // added; backspacing "138-" to "138" does not put the hyphen straight back.
                if(lastLength>txt.length()){
                    lastLength=txt.length();
                    return;
                }else{
                    lastLength=txt.length();
                }

                // Example: typing the third digit of "138" gives length 3 after 2, so the text
                // becomes "138-"; that setText re-enters this watcher with length 4 and adds
                // nothing. Likewise "138-1234" becomes "138-1234-". Text set in one step, such as
                // an 11-digit number passed to setText, skips both lengths and gets no hyphens.
                if(txt.length()==3||txt.length()==8){
                    edt_phone.setText(txt+"-");
                }
                edt_phone.setSelection(edt_phone.length());
            }
        });
    }

    public boolean isPrefixGone(){
        return ll_prefix.getVisibility() == View.GONE;
    }

    public void setPrefixGone(){
        ll_prefix.setVisibility(View.GONE);
        edt_phone.setEnabled(false);
        img_delete.setVisibility(View.GONE);
    }

    /**
     * 获取手机+区号
     */
    public String getText(){
        // Example: prefix "+86" and field "138-1234-5678" give "13812345678", then "8613812345678"
        // once the prefix loses its first character, and finally "+8613812345678". An empty field
        // or an empty prefix returns "".
        String phone=edt_phone.getText().toString().trim().replaceAll("-","");;
        if(phone.equals("")){
            return "";
        }else {
            // +5524
            if(tv_number.getText().toString().equals("")){
                return "";
            }else{
                phone=tv_number.getText().toString().substring(1)+phone;
            }
        }
        phone="+"+phone;
        return phone;
    }

    /**
     * 获取非 区号，强制不要 +，要使用请直接获取TextView的值加上
     */
    public String getOriginText() {
        String phone=edt_phone.getText().toString().trim().replaceAll("-","");;
        return phone;
    }

    public void setPrefixNum(String num){
        tv_number.setText(num);
    }

    public String getPrefixNum(){
        return tv_number.getText().toString();
    }

    public LinearLayout getPrefixLayout(){
        return ll_prefix;
    }

    /**
     * Clicks go to the prefix area only, not to the whole view; getClickId returns that area's id
     * so a shared handler can tell it apart.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener){
        ll_prefix.setOnClickListener(onClickListener);
    }

    public void setText(String text){
        edt_phone.setText(text);
    }

    public int getClickId(){
        return ll_prefix.getId();
    }
}
