/*
 * Search page that hosts a subclass-supplied fragment under an input bar with cancel and clear
 * buttons. initView binds the views and sets the hint from getEditHint. initData puts getContent's
 * fragment into fl_content. Any fragment already there, such as one restored after recreation, is
 * removed in the same transaction. Cancel finishes the page and clear empties the text. The
 * keyboard's search action calls search with the trimmed text.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;

public abstract class BaseSearchWithFragmentActivity extends DialogBaseActivity {
    private EditText et_content;
    private TextView tv_cancel;
    private ImageView img_clear;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.search_base_activity);
    }

    @Override
    protected void initView() {
        et_content = findView(R.id.et_content);
        tv_cancel = findView(R.id.tv_cancel);
        img_clear = findView(R.id.img_clear);

        // The hint is read from the subclass while the views are bound.
        et_content.setHint(getEditHint());
    }

    public abstract String getEditHint();

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager can restore the previous fragment into fl_content.
        // Removing it in the same transaction keeps only one content fragment in the container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (restored != null) {
            transaction.remove(restored);
        }
        Fragment content = getContent();
        FragmentTransaction added = transaction.add(R.id.fl_content, content);
        // The analytics hook is told about the add before the transaction is committed.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_content, content, added);
        added.commit();
    }

    @Override
    protected void setListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text does not start a search, since searches only come from the
                // editor action.
                et_content.setText("");
            }
        });
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_content.getText().toString().trim());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public abstract Fragment getContent();

    public abstract void search(String keyword);
}
