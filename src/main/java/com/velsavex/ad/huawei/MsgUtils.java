/*
 * Shows a modal message dialog with a single confirm button and notifies the caller through
 * MessageAlertInterface when it is closed. getInstance returns the shared msgUtils if it is set,
 * otherwise a new instance. showMsg dismisses any dialog this instance still holds before building
 * the next, so one instance shows at most one at a time.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

public class MsgUtils {


  public interface MessageAlertInterface{
  	public void onMessageAlertCloseListener();
  }

  int ori=0;
  public static MsgUtils getInstance() { 
    if(msgUtils!=null)
    	return msgUtils;
    else
    	return new MsgUtils();
  }
  
  public static MsgUtils msgUtils;
  
  private AlertDialog exitAlert=null;
  
  public void showMsg(Activity activity,String msg,MessageAlertInterface messageAlertInterface)
  {
	  if(exitAlert != null){
		  exitAlert.dismiss();
	  }
	  
	  LogUtil.debug(JNIHelper.getSdkConfig().adName, "showMsg！>>>>>");
	  AlertDialog.Builder builder = new AlertDialog.Builder(activity);

	  // Read at show time; it decides the landscape resizing at the end.
	  ori=activity.getResources().getConfiguration().orientation;
	 
	  LayoutInflater factory = activity.getLayoutInflater();
	  
	  View view=factory.inflate(R.layout.msg_window, null);
	  
    builder.setView(view);
    final Button btn = view.findViewById(R.id.dialog_yes);
    TextView content = view.findViewById(R.id.tv_content);
    
    content.setText(msg);
    
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
    	  
		LogUtil.debug(JNIHelper.getSdkConfig().adName, "=======消息弹窗关闭=======");
    	  
		if(exitAlert!=null)
    		exitAlert.dismiss();
		
    	  // Called without a null check, so callers must pass a non-null listener.
    	  messageAlertInterface.onMessageAlertCloseListener();
    	  
      }});
    
    // Together with the outside-touch setting, this leaves the button as the only way to close the
    // dialog.
    builder.setCancelable(false);
    
    exitAlert = builder.show();
    
    exitAlert.setCanceledOnTouchOutside(false);

    	 if(ori == Configuration.ORIENTATION_LANDSCAPE)
    	 {
    		// In landscape the width wraps its content and the height is fixed at 350dp.
    		this.exitAlert.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(activity, 350));   
    	 }
}
}
