/*
 * Hosts a Cocos2d-x game whose native part starts in onCreate, and sells one in-game item by SMS
 * billing. A billing command is fetched asynchronously into m_cmd, and three flags track that
 * request: whether it was sent, whether an answer came back, and whether the answer was null. pay
 * sends the held command once and then blocks further payments until a new command arrives. Every
 * payment outcome goes through m_handler to one of the native methods, and a new command is
 * requested after each result. The activity also sets up analytics and ads, and adds an ad banner
 * at the bottom of the screen.
 */
package com.zallalor.flappybird_three_chs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.banner.AdSize;
import com.dravora.adsdk.banner.AdView;
import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.SMSCmd;
import com.dravora.pay.SMSPay;
import com.dravora.pay.SMSPayCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements the SDK callback for the command request, so onResult below receives the answer to
 * getSMSCmd.
 */
public class flappybird_three_chs extends Cocos2dxActivity implements SMSPayCallback<SMSCmd>{
	private String userId = "123";
	private SMSCmd m_cmd ;
	/**
	 * Stays true when no usable command is held, so pay shows the failure dialog instead of
	 * sending.
	 */
	private boolean m_bGetCmdFailed;
	private boolean m_bSendCmd;
	/**
	 * Cleared when a request starts and again when pay uses the command, so each fetched command
	 * is sent at most once.
	 */
	private boolean m_bCmdRet;
	private int reqCode = 1;
	private Handler m_handler;
	/**
	 * Progress dialog shown while a payment is in flight, and null otherwise.
	 */
	private ProgressDialog loadDlg;

	static {
        // Loads the library that provides the native methods declared near the end of the class.
        System.loadLibrary("cocos2dcpp");
    }
	
	/**
	 * Resets the flags before the asynchronous request, so pay refuses to send until onResult
	 * reports back. The order is fixed at a fee of 2 for one item under the constant userId.
	 */
	private void getSMSCmd(){
		m_bGetCmdFailed = false;
		m_bSendCmd = true;
		m_bCmdRet = false;
		Order order = new Order();
		order.setSubject("3条命");
		order.setTotalFee(2f);
		order.setDescription("复活3条命");
		order.setUserId(userId);
		order.setNotifyUrl("http://localhost:9480/sync/echo");
		//获取计费点信息,异步
		SMSPay.getSMSCmd(this, order, this);
	}
	
	@Override
	public void onResult(SMSCmd cmd) {
		// m_bCmdRet is set even on failure; a null command keeps pay on the failure-dialog path
		// until a later request succeeds.
		m_bCmdRet = true;
		m_cmd = cmd;
		if(cmd == null){
			m_bGetCmdFailed = true;
			Log.e("flappybird", "failed to get sms cmd !!");
		}else{
			Log.e("flappybird", "successed to get sms cmd !!");
		}
		
	}
	
    protected void onCreate(Bundle savedInstanceState){
		// Starts in the state "not sent, failed", so a pay call before the first request is
		// answered shows the failure dialog.
		m_cmd = null;
		m_bGetCmdFailed = true;
		m_bSendCmd = false;
		m_bCmdRet = false;
		loadDlg = null;
    	super.onCreate(savedInstanceState);
		//获取相应的渠道号
		String channelIdDCAgent = String.valueOf(getChannelId());
		DCAgent.initConfig(this, "YOUR_DATAEYE_APP_ID", channelIdDCAgent);
		RmcAd.init(this, "YOUR_RMC_APP_ID", "YOUR_RMC_APP_ID");
		RmcAd.ShieldPush(this, false);
		//设置充值的user id
		com.dravora.pay.Log.loginAsync(this, userId);
		gameStart();
		// Message codes are 1 for success with the order id in obj, 2 for failure with the status
		// in arg1, and 3 for cancel. Failures reach native code with a fixed text rather than the
		// SDK's message.
		m_handler = new Handler(){
			public void handleMessage(Message msg){
				Log.d("flappybird","get meg what = " + msg.what);
				switch(msg.what){
				case 1:	onSuccessedNative((String)msg.obj);			
					break;						
				case 2: onFailedNative(((String)msg.obj),msg.arg1,"支付失败");						
					break;
				case 3: onCanceledNative();
					break;
				}
			}
		};
		AdView adView = new AdView(this,AdSize.FIT_SCREEN);
		adView.setGravity(Gravity.BOTTOM);
		m_framelayout.addView(adView);
		
		//获取计费指令
		getSMSCmd();
    }
	
	@Override
    public void onResume(){
		super.onResume();
		DCAgent.onResume(this);//页面统计使用,恢复暂停需要调用 
		DCAccount.login();
	}
	
	@Override
    public void onPause(){
		super.onPause();
		DCAgent.onPause(this);//页面统计使用,跳转到其他需要暂停的界面需要调用 
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 color, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        

        return glSurfaceView;
    }
    
    public int pay(int payMode,int price){
    	// A payment starts only when a command request was sent and its answer was non-null;
    	// before the first answer, while a payment with it is under way, or while a new request is
    	// pending, the user sees the failure dialog. The return value is always 0.
    	if(m_bSendCmd && m_bCmdRet){
	    	if(m_bGetCmdFailed){
	    		showFailedDlg();
	    	}else{
	    		m_bCmdRet = false;
	    		startPay();
	    	}
    	}else{
    		showFailedDlg();
    	}
    	return 0;
    }
    
    private void showFailedDlg(){
    	// Dialogs are built on the UI thread. Pressing OK reports a cancel, so native code
    	// receives an outcome even when no payment was attempted.
    	this.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(flappybird_three_chs.this);  
				builder.setTitle("支付指令获取失败!");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	onCanceledCallBack();
				    }
				});
				
				builder.setCancelable(false);
				AlertDialog dlg = builder.create();
				dlg.show();
			}
		});
    }
    
    private void startPay(){
    	this.runOnUiThread(new Runnable() {
			public void run() {
				// Reuses a dialog that is still open instead of stacking a second one.
				if(loadDlg == null){
					ProgressDialog progress = new ProgressDialog(flappybird_three_chs.this);
					progress.setTitle("Loading");
					progress.setMessage("支付中...");
					progress.setCancelable(false);
					progress.show();
					loadDlg = progress;
				}
				SMSPay.sendSMSCmd(flappybird_three_chs.this, m_cmd, new SMSPayCallback<PayResult>() {  
		    		@Override  
			        public void onResult(PayResult ret) {
		    			Log.e("flappybird", "ret result:"+ ret.getResult());
		    			// A result other than success, failure or cancel is reported as failure with status 3.
		    			switch (ret.getResult()) {  
				            case PayResult.SUCCESS:
				            	onSuccessedCallBack("888");
				            	break;
				            case PayResult.FAILURE:
				            	onFailedCallBack("999",2,ret.getErrMsg());
				            	break;
				            case PayResult.CANCEL:
				            	onCanceledCallBack();
				                break;  
				            default:
				            	onFailedCallBack("222",3,"未知错误");
				            	break;  
		    			} 	
		    			if(loadDlg != null){
		    				loadDlg.dismiss();
		    				loadDlg = null;
		    			}
		    			// Fetches a new command after each payment result, whatever the outcome.
		    			// Until it arrives, pay shows the failure dialog.
		    			getSMSCmd();
		    		}
		    	});
			}
		});
    }
    
    /**
     * Shows the command's default message as a confirmation title and sends only on OK. This path
     * opens no progress dialog, and it requests a new command after the result.
     */
    private void showCmdThenPay(){
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle(m_cmd.getDefaultMsg());
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {			    	
		    	SMSPay.sendSMSCmd(flappybird_three_chs.this,m_cmd,new SMSPayCallback<PayResult>() {  
		    		@Override  
			        public void onResult(PayResult ret) {
		    			switch (ret.getResult()) {  
			             
				            case PayResult.SUCCESS:
				            	onSuccessedCallBack("888");
				            	break;
				            case PayResult.FAILURE:
				            	onFailedCallBack("999",2,ret.getErrMsg());
				            	break;
				            case PayResult.CANCEL:
				            	onCanceledCallBack();
				                break;  
				            default:
				            	onFailedCallBack("222",3,"未知错误");
				            	break;  
		    			} 	
		    			getSMSCmd();
		    		}
		    	});
		    }
		});
		
		builder.setCancelable(false);
		AlertDialog dlg = builder.create();
		dlg.show();
    }
    /**
     * Implemented in the cocos2dcpp library; gameStart is called once, from onCreate.
     */
    private native void gameStart();
    private native void onSuccessedNative(String orderId);
	private native void onFailedNative(String orderId,int orderStatus,String errorMsg);
	private native void onCanceledNative();
	public  void onSuccessedCallBack(String orderId){
		Log.d("flappybird","success callback orderId: "+ orderId);
		// dispatchMessage runs handleMessage at once on the calling thread instead of queueing it,
		// so the native method runs before this call returns.
		Message msg = m_handler.obtainMessage(1, orderId);
		m_handler.dispatchMessage(msg);
	}
	public  void onFailedCallBack(String orderId,int orderStatus,String errorMsg){
		Log.d("flappybird","failed callback orderId: " + orderId +" status = " + orderStatus + " errorMsg :" + errorMsg);
		// The status goes into arg1 and the order id into obj, matching what case 2 of the handler
		// reads.
		Message msg = m_handler.obtainMessage(2,orderStatus,0,orderId);
		m_handler.dispatchMessage(msg);
	}
	public  void onCanceledCallBack(){
		Log.d("flappybird","cancel callback ");
		Message msg = m_handler.obtainMessage(3);
		m_handler.dispatchMessage(msg);			
	}
	public int getChannelId(){
		int id = -1;
		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is absent, so a missing entry gives channel 0
			// rather than -1.
			id = info.metaData.getInt("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		return id;
	}
}
