/*
 * Serves as the base fragment: it binds ButterKnife views in onActivityCreated and unbinds them in
 * onDestroyView, and it offers the same service getters and dialog helpers as BaseActivity. Most
 * helpers forward to the host activity, so the host must be a BaseActivity. The GPS and edit
 * dialogs are kept in this fragment's own baseDialog, separate from the activity's.
 * dismissBaseDialog closes the activity's dialog, while dismissBaseDialogFragment closes this
 * fragment's.
 */
package cn.cyritra.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyritra.app.BmkpApplication;
import cn.cyritra.app.R;
import cn.cyritra.app.WalkOrder;
import cn.cyritra.app.dialog.BaseDialogFragment;
import cn.cyritra.app.dialog.WalkerInfoDialogFragment;
import cn.cyritra.app.retrofit.DbHelper;
import cn.cyritra.app.retrofit.ParseHelper;
import cn.cyritra.app.retrofit.PreferenceHelper;
import cn.cyritra.app.retrofit.ServerApi;
import cn.cyritra.app.utils.AndyUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class BaseFragment extends Fragment {
	
	/**
	 * Set by showGPSDialog or showEditDialog; getEditString reads from it.
	 */
	protected BaseDialogFragment baseDialog;
	/**
	 * Only the most recent walker dialog is tracked; showWalkerInfoDialog closes the old one
	 * before it opens a new one.
	 */
	private WalkerInfoDialogFragment walkerInfoDialogFragment;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * getActivity returns null when the fragment is not attached, so these getters work only while
	 * it is attached.
	 */
	public ServerApi getApi(){
		return ((BmkpApplication) getActivity().getApplication()).getServerApi();
	}
	
	public DbHelper getDBHelper(){
		return ((BmkpApplication) getActivity().getApplication()).getDBHelper();
	}
	
	public ParseHelper getParseHelper(){
		return ((BmkpApplication) getActivity().getApplication()).getParseHelper();
	}
	
	public PreferenceHelper getPreferenceHelper() {
		return ((BmkpApplication) getActivity().getApplication()).getPreferenceHelper();
	}
	
	public void showException(Throwable throwable) {
		// Skips the toast when detached, because getActivity would be null; the matching uses
		// exact classes, as in BaseActivity.
		if (throwable != null&&getActivity()!=null) {
			if (throwable.getClass().equals(ConnectTimeoutException.class))
				AndyUtils.showToast(getString(R.string.connect_time_out),getActivity());
			else if (throwable.getClass()
					.equals(SocketTimeoutException.class)) 
				AndyUtils.showToast(getString(R.string.connect_response_time_out),getActivity());
			
			else if (throwable.getClass().equals(IOException.class))
				AndyUtils.showToast(getString(R.string.network_error),getActivity());
			else if(throwable.getClass().equals(OutOfMemoryError.class))
				AndyUtils.showToast(getString(R.string.out_of_memory),getActivity());
			else
				AndyUtils.showToast(throwable.getMessage(),getActivity());
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding happens in onInitialize before onPostCreate, so subclass setup in onPostCreate
		// can use bound views; an onInitialize override that skips super leaves the views unbound.
		onInitialize(savedInstanceState);
		onPostCreate(savedInstanceState);
	}
	
	public void showProgressDialog(String detail) {
		// The isAdded guard avoids casting a null activity when the fragment is detached.
		if(isAdded()){
			((BaseActivity)getActivity()).showProgressDialog(detail);
		}
	}
	
	public void removeProgressDialog() {
		if(isAdded()){
			((BaseActivity)getActivity()).removeProgressDialog();
		}
	}
	
	protected void onInitialize(Bundle savedInstanceState) {
		View view = getView();
		// Binds against the view returned by onCreateView, which exists by the time
		// onActivityCreated runs.
		ButterKnife.bind(this, view);
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	/**
	 * Unlike showEditDialog, this does not dismiss an earlier baseDialog; it only overwrites the
	 * reference.
	 */
	public void showGPSDialog(){
		if(isAdded()){
			baseDialog = new BaseDialogFragment();
			baseDialog.setMessage("请打开GPS");
			baseDialog.setPositiveButton("确定", new android.view.View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Starting the activity from the fragment sends the result to this fragment's
					// onActivityResult, with request code 0.
					startActivityForResult(intent, 0);
					baseDialog.dismiss();
				}
			});
			baseDialog.setNeutralButton("取消", new android.view.View.OnClickListener() {
				public void onClick(View v) {
					baseDialog.dismiss();
				}
			});
			baseDialog.setButtonMargin(R.dimen.big_margin);
			// Uses show() with an empty tag rather than a state-loss-tolerant commit, unlike the
			// other helpers here.
			baseDialog.show(getActivity().getSupportFragmentManager(),"");
		}
	}
	
	public void setImage(ImageView mImageView,String url){
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
			ImageLoader.getInstance().displayImage(url,mImageView);
		}
	}
	
	public void showWalkerInfoDialog(WalkOrder order,View.OnClickListener listener){
		if(isAdded()){
			if(walkerInfoDialogFragment!=null){
				walkerInfoDialogFragment.dismissAllowingStateLoss();
				walkerInfoDialogFragment=null;
			}
			walkerInfoDialogFragment=new WalkerInfoDialogFragment();
			walkerInfoDialogFragment.setOrder(order);
			walkerInfoDialogFragment.setCancelListener(listener);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.add(walkerInfoDialogFragment, null);
			ft.commitAllowingStateLoss();
		}
	}
	
	public void showInfoDialog(String title,String msg){
		if (getActivity() != null){
			((BaseActivity) getActivity()).showInfoDialog(title, msg);
		}
	}
	
	public void showInfoDialog(String title,String msg,View.OnClickListener listener){
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showInfoDialog(title, msg,listener);
		}
	}
	
	public void showOKCancelDialog(String title,String msg,String okText,View.OnClickListener listener){
		if (getActivity() != null) 
			((BaseActivity) getActivity()).showOKCancelDialog(title, msg, okText, listener);
	}
	
	public void showTwoChoiceDialog(String title, String content, String postivieText, View.OnClickListener postiveListener, String negativeText, View.OnClickListener nagativeListener) {
		if (getActivity() != null) 
			((BaseActivity) getActivity()).showTwoChoiceDialog(title, content, postivieText, postiveListener, negativeText, nagativeListener);
	}
	
	public void show2BtnDialog(String title, String content, String positiveText, View.OnClickListener postListener, String negativeText, View.OnClickListener negativeListener,int negativeButtonTextStyle) {
		if (getActivity() != null) 
			((BaseActivity) getActivity()).show2BtnDialog(title, content, positiveText, postListener, negativeText, negativeListener,negativeButtonTextStyle);
	}
	
	public void showEditDialog(View.OnClickListener listener){
		if(isAdded()){
			// Closes any dialog this fragment already owns before replacing it, so two edit
			// dialogs do not stack.
			dismissBaseDialogFragment();
			baseDialog = new BaseDialogFragment();
			baseDialog.setTitle("输入取消理由");
			baseDialog.setEditTextView(true);
			// The caller's listener typically reads the reason through getEditString before it
			// dismisses the dialog.
			baseDialog.setPositiveButton("确定", listener);
			baseDialog.setNegativeButton("取消", new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dismissBaseDialogFragment();
				}
			});
			baseDialog.setButtonMargin(R.dimen.big_margin);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.add(baseDialog, null);
			ft.commitAllowingStateLoss();
		}
	}
	
	public String getEditString(){
		// Requires baseDialog to be set, which means showEditDialog must have run first; before
		// any dialog is shown, the field is null.
		return baseDialog.getEditText();
	}
	
	public void dismissBaseDialog(){
		// Closes the host activity's dialog, not this fragment's own baseDialog.
		if (getActivity() != null) 
			((BaseActivity) getActivity()).dismissBaseDialog();
	}
	
	/**
	 * Closes only this fragment's dialog and keeps the reference, so getEditString still has a dialog
	 * to read.
	 */
	public void dismissBaseDialogFragment(){
		if (getActivity() != null) 
			if (baseDialog != null)
				baseDialog.dismissAllowingStateLoss();
	}
}
