/*
 * A form-row widget built on RelativeLayout: it inflates one base layout, then reads the
 * OptionsView XML attributes once and inflates only the ViewStubs whose show flags are set (left
 * image, left top/bottom texts, right text field, right-most text, right image, toggle button),
 * plus the right arrow, which is always inflated. Each init helper inflates its stub and caches
 * the inflated child in a field. The public setters and getters act on those cached children, so
 * they need the matching show flag to have been on. When the right field is not editable,
 * onIntercept makes the whole row take the touch events instead of the field.
 */
package com.dorvono.rxlibui.component.optionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.kakao.baseplatform.R;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.utils.StringUtils;

/**
 * 4个位置显示文本筐
 * 
 */
public class OptionsView extends RelativeLayout
{
	/**
	 * Assigned only in initRightText, so it stays null unless showRightTxt was true; every
	 * right-text setter and getRightText dereference it.
	 */
	private EditText rightTv;
	private int rightTextColor;
	/**
	 * A value of 0 means no uneditable colour was configured, and the text keeps its normal
	 * colour.
	 */
	private int rightUneditTextColor;
	private TextView leftTopTv;
	private TextView leftBottomTv;
	private TextView rightMostTv;
	private ImageView leftImgView;
	private ImageView rightImgView;
	private ToggleButton rightTb;
	/**
	 * A single container stub shared by the left top and left bottom texts; whichever of them is
	 * initialised first inflates it, and the other skips it.
	 */
	private ViewStub leftTextStub;
	private ImageView arrowImgView;

	private boolean rightTextRequired;
	private String rightHintText;
	private String rightTextRequiredHint;

	/**
	 * -1 means the attribute is absent and showRightArrow decides; 0 is visible, 1 is invisible,
	 * any other value is gone.
	 */
	private int rightArrowVisibility;
	private View rootView;
	/**
	 * When true, onInterceptTouchEvent swallows every touch, so the non-editable right field
	 * cannot take focus and the row receives the clicks.
	 */
	private boolean onIntercept = false;//表示拦截要响应的点击事件
	private View right_txt_parent;



	public OptionsView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public OptionsView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	public OptionsView(Context context)
	{
		// A null AttributeSet makes every attribute fall back to its default, so only the
		// always-inflated arrow stub is created, and it is hidden.
		this(context, null);
	}

	private void init(AttributeSet attrs)
	{	
		String leftTopText = "";
		String leftBottomText = "";
		String rightText = "";
		String rightMostText = "";
		String leftTopHintText = "";
		String leftBottomHintText = "";
		String rightMostHintText = "";
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		// Inflating with this as the root attaches the layout's children to this view, and that
		// root is what is returned, so stubs are looked up through rootView.
		rootView = mInflater.inflate(R.layout.option_view, this);
		// 初始化
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsView);
		// 文本
		leftTopText = typedArray.getString(R.styleable.OptionsView_leftTopText);
		leftBottomText = typedArray.getString(R.styleable.OptionsView_leftBottomText);
		rightText = typedArray.getString(R.styleable.OptionsView_rightText);
		rightMostText = typedArray.getString(R.styleable.OptionsView_rightMostText);
		leftTopHintText = typedArray.getString(R.styleable.OptionsView_leftTopHintText);
		leftBottomHintText = typedArray.getString(R.styleable.OptionsView_leftBottomHintText);
		rightHintText = typedArray.getString(R.styleable.OptionsView_rightHintText);
		rightMostHintText = typedArray.getString(R.styleable.OptionsView_rightMostHintText);

		//颜色
		int leftTopTextColor = typedArray.getColor(R.styleable.OptionsView_leftTopTextColor, Color.BLACK);
		int leftBottomTextColor = typedArray.getColor(R.styleable.OptionsView_leftBottomTextColor, Color.BLACK);
		rightTextColor = typedArray.getColor(R.styleable.OptionsView_rightTextColor, Color.BLACK);
		// 0 is the "not set" marker here, so a fully transparent colour cannot be chosen as the
		// uneditable colour.
		rightUneditTextColor = typedArray.getColor(R.styleable.OptionsView_rightUneditTextColor, 0);
		int rightMostTextColor = typedArray.getColor(R.styleable.OptionsView_rightMostTextColor, Color.BLACK);

		// WHITE is the "not set" marker: the init helpers skip setHintTextColor when the colour
		// equals WHITE, so a white hint colour cannot be applied.
		int leftTopTextHintColor = typedArray.getColor(R.styleable.OptionsView_leftTopTextHintColor, Color.WHITE);
		int leftBottomTextHintColor = typedArray.getColor(R.styleable.OptionsView_leftBottomHintColor, Color.WHITE);
		int rightTextHintColor = typedArray.getColor(R.styleable.OptionsView_rightTextHintColor, Color.WHITE);
		int rightMostTextHintColor = typedArray.getColor(R.styleable.OptionsView_rightMostTextHintColor, Color.WHITE);
		//文本尺寸
		float leftTopTextSize = typedArray.getDimension(R.styleable.OptionsView_leftTopTextSize, -1);
		float leftBottomTextSize = typedArray.getDimension(R.styleable.OptionsView_leftBottomTextSize, -1);
		float rightTextSize = typedArray.getDimension(R.styleable.OptionsView_rightTextSize, -1);
		float rightMostTextSize = typedArray.getDimension(R.styleable.OptionsView_rightMostTextSize, -1);
		//必填
		rightTextRequired = typedArray.getBoolean(R.styleable.OptionsView_rightTextRequired, false);
		rightTextRequiredHint = typedArray.getString(R.styleable.OptionsView_rightTextRequiredHint);

		// -1 is the "not set" marker for resource ids; the helpers apply an image or background
		// only when the id is greater than 0.
		int rightImgSrc = typedArray.getResourceId(R.styleable.OptionsView_rightImgSrc, -1);

		int leftImgSrc = typedArray.getResourceId(R.styleable.OptionsView_leftImgSrc, -1);
		int toggleBtnBg = typedArray.getResourceId(R.styleable.OptionsView_tbBackground, -1);
		int arrowImgSrc = typedArray.getResourceId(R.styleable.OptionsView_arrowImgSrc, -1);

		float rightImgWh = typedArray.getDimension(R.styleable.OptionsView_rightImgWH, -1);
		float leftImgWh = typedArray.getDimension(R.styleable.OptionsView_leftImgWH, -1);

		// Right text is set up before right-most text because initRightMostText reads the
		// onIntercept value that initRightText sets.
		boolean showRightTxt = typedArray.getBoolean(R.styleable.OptionsView_showRightTxt, false);
		if(showRightTxt)
		{
			boolean rightTxtEditable = typedArray.getBoolean(R.styleable.OptionsView_rightTxtEditable, false);
			// Any other value, including the default 0, leaves the input type that the layout
			// defines.
			int inputType = typedArray.getInt(R.styleable.OptionsView_rightTextInputType, 0);//1:文本 2:数字 3:浮点数
			initRightText(rightTxtEditable,rightTextSize,rightTextColor,rightTextHintColor,rightText,rightHintText,inputType);
		}

		boolean showRightMostTxt = typedArray.getBoolean(R.styleable.OptionsView_showRightMostTxt, false);
		if(showRightMostTxt)
		{
			initRightMostText(rightMostTextSize,rightMostTextColor,rightMostTextHintColor,rightMostText,rightMostHintText);
		}

		boolean showLeftBottomTxt = typedArray.getBoolean(R.styleable.OptionsView_showLeftBottomTxt, false);
		if(showLeftBottomTxt)
		{
			initLeftBottomText(leftBottomTextSize,leftBottomTextColor,leftBottomTextHintColor,leftBottomText,leftBottomHintText);
		}

		boolean showLeftImg = typedArray.getBoolean(R.styleable.OptionsView_showLeftImg, false);
		if(showLeftImg)
		{
			initLeftImg(leftImgSrc,leftImgWh);
		}

		boolean showLeftTopTxt = typedArray.getBoolean(R.styleable.OptionsView_showLeftTopTxt, false);
		if(showLeftTopTxt)
		{
			initLeftTopText(leftTopTextSize,leftTopTextColor,leftTopTextHintColor,leftTopText,leftTopHintText);
		}

		boolean showRightArrow = typedArray.getBoolean(R.styleable.OptionsView_showRightArrow, false);
		rightArrowVisibility = typedArray.getInt(R.styleable.OptionsView_rightArrowVisibility, -1);
		// Runs regardless of the show flag, so arrowImgView is never null after init and
		// setRightArrowVisibility can always be called.
		initRightArrow(showRightArrow,arrowImgSrc);

		boolean showRightImg = typedArray.getBoolean(R.styleable.OptionsView_showRightImg, false);
		if(showRightImg)
		{
			initRightImg(rightImgSrc,rightImgWh);
		}
		boolean showRightTogglebutton = typedArray.getBoolean(R.styleable.OptionsView_showRightToggleButton, false);
		if(showRightTogglebutton)
		{
			initRightToggleButton(toggleBtnBg);
		}
		// Recycled only after every attribute has been read, since the helpers above receive
		// values and never touch the array.
		typedArray.recycle();
	}


	/**
	 * 初始化现实左图片
	 * @param res
	 */
	private void initLeftImg(int res,float wh)
	{
		inflateVS(R.id.option_left_img_vs);
		// The child is looked up only after its stub is inflated, because before that it is not in
		// the hierarchy.
		leftImgView = (ImageView)rootView.findViewById(R.id.left_img);
		if(res>0)
		{
			leftImgView.setImageResource(res);
		}
		if(wh>0)
		{
			// Layout params are in pixels and the cast truncates, so a 24.5px dimension becomes
			// 24px for both width and height, making the image square.
			leftImgView.getLayoutParams().width = (int)wh;
			leftImgView.getLayoutParams().height = (int)wh;
		}
	}

	/**
	 * 初始化左上角文本
	 * @param text
	 */
	private void initLeftTopText(float textSize,int textColor,int hintColor,String text,String hintText)
	{
		// A stub is removed from the hierarchy once inflated, so a second lookup by its id would
		// find nothing; the null check makes sure the shared container is inflated only once.
		if(leftTextStub==null)
		{
			leftTextStub = inflateVS(R.id.option_left_txt_vs);
		}
		inflateVS(R.id.left_top_txt_vs);
		leftTopTv =  (TextView) rootView.findViewById(R.id.left_top_txt);
		if(textSize>0)
		{
			// getDimension returns pixels while setTextSize(float) takes sp, so the value is
			// converted back to sp before it is applied.
			leftTopTv.setTextSize(AbScreenUtil.px2sp(textSize));
		}
		leftTopTv.setTextColor(textColor);
		if(hintColor!=Color.WHITE)
		{
			leftTopTv.setHintTextColor(hintColor);
		}
		if(text!=null)
		{
			leftTopTv.setText(text);
		}
		if(hintText!=null)
		{
			leftTopTv.setHint(hintText);
		}
	}

	/**
	 * 初始化左下方文本
	 * @param text
	 */
	private void initLeftBottomText(float textSize,int textColor,int hintColor,String text,String hintText)
	{
		if(leftTextStub==null)
		{
			leftTextStub = inflateVS(R.id.option_left_txt_vs);
		}
		inflateVS(R.id.left_bottom_txt_vs);
		leftBottomTv =  (TextView) rootView.findViewById(R.id.left_bottom_txt);
		if(textSize>0)
		{
			leftBottomTv.setTextSize(AbScreenUtil.px2sp(textSize));
		}
		leftBottomTv.setTextColor(textColor);
		if(hintColor!=Color.WHITE)
		{
			leftBottomTv.setHintTextColor(hintColor);
		}
		if(text!=null)
		{
			leftBottomTv.setText(text);
		}
		if(hintText!=null)
		{
			leftBottomTv.setHint(hintText);
		}
	}

	/**
	 * 初始化右边的文本框
	 * @param editable 可否编辑
	 * @param textSize 文本大小
	 * @param textColor 文本颜色
	 * @param hintColor 提示文本颜色
	 * @param text  文本
	 * @param hintText  提示文本
	 * @param inputType 文本类型
	 */
	private void initRightText(boolean editable,float textSize,int textColor,int hintColor,String text,String hintText, int inputType)
	{
		inflateVS(R.id.option_right_txt_vs);
		rightTv = (EditText) rootView.findViewById(R.id.right_txt);
		right_txt_parent = rootView.findViewById(R.id.right_txt_parent);
		if(textSize>0)
		{
			rightTv.setTextSize(AbScreenUtil.px2sp(textSize));
		}
		rightTv.setTextColor(textColor);
		// The uneditable colour, when configured, overrides the colour just set; editable fields
		// keep textColor.
		if(!editable && rightUneditTextColor != 0)
		{
			rightTv.setTextColor(rightUneditTextColor);
		}
		if(hintColor!=Color.WHITE)
		{
			rightTv.setHintTextColor(hintColor);
		}
		if(text!=null)
		{
			rightTv.setText(text);
		}
		if(hintText!=null)
		{
			rightTv.setHint(hintText);
		}

		// A field that cannot take focus shows no keyboard; onIntercept then sends the row's
		// touches to the row itself.
		rightTv.setFocusable(editable);
		rightTv.setFocusableInTouchMode(editable);
		onIntercept = !editable;
		switch (inputType)
		{
		case 1:
		{
			rightTv.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		break;
		case 3:
			// Type 3 allows digits with a decimal point; type 2 below allows digits only.
			rightTv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		case 2:

			rightTv.setInputType(InputType.TYPE_CLASS_NUMBER);

			break;
		}
	}


	/**
	 * Needs showRightTxt; it toggles focus and the touch interception together, so the field and
	 * the row never both take clicks.
	 */
	public void setRightTextEdit(boolean editable)
	{
		rightTv.setFocusable(editable);
		rightTv.setFocusableInTouchMode(editable);
		onIntercept = !editable;

		if(editable)
		{
			rightTv.setTextColor(rightTextColor);
		} else if(!editable && rightUneditTextColor != 0) {

			rightTv.setTextColor(rightUneditTextColor);
		}
	}
	public void setRightTextLength(final int length)
	{
		// setFilters replaces the whole filter list, so this drops any decimal or price filter set
		// earlier, and the reverse is also true.
		rightTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}

	/**
	 * Caps the digits after the point at demicalNum. With demicalNum 2 and dest "12.34": the split
	 * gives ["12","34"], diff = 2+1-2 = 1, and an insertion at dstart 3 or later returns "" and is
	 * rejected, while typing before the point is still accepted. Deletions, where source is empty,
	 * always pass, and null keeps the input as typed.
	 */
	public void setRightTextDemicalNum(final int demicalNum)
	{
		rightTv.setFilters(new InputFilter[]{new InputFilter(){
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				if("".equals(source.toString()))
					return null;

				// "12." splits to a single element, so the first decimal digit is always accepted.
				String[] splitArray = dest.toString().split("\\.");
				if(splitArray.length>1)
				{
					String dotValue = splitArray[1];
					int diff = dotValue.length() + 1 - demicalNum;
					if(diff > 0)
					{
						if(dstart>=splitArray[0].length()+1)
						{
							return "";
						}
					}
				}
				return null;
			}
		}});
	}

	public void setRightTextIntegerNumDemicalNum(int integerNum,int demicalNum)
	{
		// Replaces all filters with one PriceFormatLimitFilter built from the integer and decimal
		// digit limits.
		rightTv.setFilters(new InputFilter[]{new PriceFormatLimitFilter(integerNum,demicalNum)});
	}

	public void setRightTextLengthAndDecimalNum(final int length,final int demicalNum)
	{
		// The same decimal-digit rule as setRightTextDemicalNum, combined with a total length cap;
		// input must pass both filters in list order.
		rightTv.setFilters(new InputFilter[]{new InputFilter(){
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				if("".equals(source.toString()))
					return null;

				String[] splitArray = dest.toString().split("\\.");
				if(splitArray.length>1)
				{
					String dotValue = splitArray[1];
					int diff = dotValue.length() + 1 - demicalNum;
					if(diff > 0)
					{
						if(dstart>=splitArray[0].length()+1)
						{
							return "";
						}
					}
				}
				return null;
			}
		},new InputFilter.LengthFilter(length)});
	}


	public boolean getRightTextRequired()
	{
		return rightTextRequired;
	}

	public void setRightTextRequired(boolean required){
		rightTextRequired = required;
	}

	public String getRightTextRequiredHint(){
		// Falls back to the right field's hint when StringUtils.isNull reports that no
		// required-hint text was configured.
		return StringUtils.isNull(rightTextRequiredHint)?rightHintText:rightTextRequiredHint;
	}

	/**
	 * 初始化右上边的文本框
	 * @param textSize 文本大小
	 * @param textColor 文本颜色
	 * @param hintColor 提示文本颜色
	 * @param text  文本
	 * @param hintText  提示文本
	 */
	private void initRightMostText(float textSize,int textColor,int hintColor,String text,String hintText)
	{
		inflateVS(R.id.option_right_most_vs);
		rightMostTv = (TextView) rootView.findViewById(R.id.right_most_txt);
		right_txt_parent = rootView.findViewById(R.id.right_txt_parent);
		if(textSize>0)
		{
			rightMostTv.setTextSize(AbScreenUtil.px2sp(textSize));
		}
		rightMostTv.setTextColor(textColor);
		// onIntercept is true here only if the right text was set up as non-editable, so the
		// right-most text matches that field's uneditable colour.
		if(onIntercept && rightUneditTextColor != 0)
		{
			rightMostTv.setTextColor(rightUneditTextColor);
		}
		if(hintColor!=Color.WHITE)
		{
			rightMostTv.setHintTextColor(hintColor);
		}
		if(text!=null)
		{
			rightMostTv.setText(text);
		}
		if(hintText!=null)
		{
			rightMostTv.setHint(hintText);
		}
	}

	/**
	 * 初始化右边开关性质的按钮
	 */
	private void initRightToggleButton(int res)		
	{
		inflateVS(R.id.option_right_togglebutton_vs);
		rightTb = (ToggleButton) rootView.findViewById(R.id.right_tb);
		if(res>0)
		{
			rightTb.setBackgroundResource(res);
		}
	}

	/**
	 * 初始化右边图片
	 */
	private void initRightImg(int res,float wh)
	{
		inflateVS(R.id.option_right_img_vs);
		rightImgView = (ImageView) rootView.findViewById(R.id.right_img);
		if(res>0)
		{
			rightImgView.setImageResource(res);
		}
		if(wh>0)
		{
			rightImgView.getLayoutParams().width = (int)wh;
			rightImgView.getLayoutParams().height = (int)wh;
		}
	}

	/**
	 * 初始化现实最右边的小箭头
	 */
	private void initRightArrow(boolean isShow,int arrowRes)
	{
		inflateVS(R.id.option_right_arrow_vs);

		arrowImgView = (ImageView) rootView.findViewById(R.id.right_arrow_img);
		if(arrowRes>0)
		{
			arrowImgView.setImageResource(arrowRes);
		}
		if(isShow)
		{
			arrowImgView.setVisibility(View.VISIBLE);
		} else {
			arrowImgView.setVisibility(View.GONE);
		}
		// A set rightArrowVisibility attribute overrides the showRightArrow result applied just
		// above.
		if(rightArrowVisibility!=-1)
		{
			if(rightArrowVisibility==0)
			{
				arrowImgView.setVisibility(View.VISIBLE);
			} else if(rightArrowVisibility==1){
				arrowImgView.setVisibility(View.INVISIBLE);
			} else {
				arrowImgView.setVisibility(View.GONE);
			}
		}
	}


	public void setRightArrowVisibility(int visibility){
		// Takes View.VISIBLE, INVISIBLE or GONE, not the 0/1/2 codes used by the
		// rightArrowVisibility attribute.
		arrowImgView.setVisibility(visibility);
	}
	/**
	 * Must be called at most once per stub id, because after inflation the id no longer resolves
	 * to a ViewStub.
	 */
	private ViewStub inflateVS(int vsResouce)
	{
		ViewStub stub = (ViewStub) rootView.findViewById(vsResouce);
		stub.inflate();
		return stub;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true keeps every child, including the EditText, from seeing the touch, so this
		// view's own click handling gets it.
		if (onIntercept) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public ImageView getLeftImgView()
	{
		return leftImgView;
	}

	public ImageView getRightImgView()
	{
		return rightImgView;
	}

	public TextView getLeftBottomTv()
	{
		return leftBottomTv;
	}

	public EditText getRightTv()
	{
		return rightTv;
	}


	public void setRightText(String txt)
	{
		if(txt!=null)
		{
			rightTv.setText(txt);
		}		
	}

	public String getRightText()
	{
		// Trimmed, so a field holding only spaces reads as an empty string; requires showRightTxt.
		return rightTv.getText().toString().trim();
	}

	public TextView getLeftTopTv()
	{
		return leftTopTv;
	}

	public TextView getRightMostTv()
	{
		return rightMostTv;
	}

	public ToggleButton getRightTb()
	{
		return rightTb;
	}

	public ImageView getRightArrow()
	{
		return arrowImgView;
	}

	public View getRightTvParent()
	{
		// Returns the row itself, so a listener set through setRightTextLis covers the whole row
		// and not just the field.
		return this;
	}


	public void setRightTextLis(OnClickListener mOnClickListener)
	{
		// Passes the whole row and the listener on to AbViewUtil.setOnclickLis; clicks reach the
		// row while the field is non-editable, since onIntercept is then true.
		AbViewUtil.setOnclickLis(getRightTvParent(), mOnClickListener);
	}
}
