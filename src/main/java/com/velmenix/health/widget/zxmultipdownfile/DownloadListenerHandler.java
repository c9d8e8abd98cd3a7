package com.velmenix.health.widget.zxmultipdownfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velmenix.health.utils.CommonUtil;

/**
 * Bridges download callbacks to a looper thread; message ids are 0 success, 1 progress, 2 failure.
 */
public abstract class DownloadListenerHandler implements DownloadListener {
	  private Looper             looper  = null;
	  private Handler            handler = null;

	  private boolean            useSynchronousMode;

	//
	// Callbacks to be overridden, typically anonymously
	//
	public abstract  void onSuccess();
	public abstract void onloadSize(int totalSize, int downloadedSize);
	public abstract void onFailure(String ec);
	
	  /**
	   * Creates a new handler on the current thread.
	   */
	  public DownloadListenerHandler() {
	    this((Looper) null);    
	  }
	  
	  /** 
	   * Creates a new handler with the given Looper.
	   * @param looper to be used to handle the callbacks
	   */
	  public DownloadListenerHandler(Looper looper) {
	    // A null looper means the looper of the constructing thread, which is null on a thread
	    // that never prepared one.
	    this.looper = (looper == null)?Looper.myLooper():looper;
	    setUseSynchronousMode(false);
	  }
	  
	  /**
	   * Returns true if the responder is set to handle callbacks
	   * synchronously. This will be the case when the constructor was
	   * called from a thread that does not have a looper.
	   */
	  public boolean getUseSynchronousMode() {
	    return useSynchronousMode;
	  }

	  /**
	   * Set to true to process messages synchronously, false to process them
	   * asynchronously. Synchronous mode is required when processing responses
	   * on a non-UI thread where a looper is not available.
	   */
	  public void setUseSynchronousMode(boolean sync) {
	    // A looper must be prepared before setting asynchronous mode.
	    if (!sync && looper == null) {
	      // Without a looper no handler can be built, so callbacks run on the calling thread
	      // instead.
	      sync = true;
	      Log.w("DownloadListenerHandler", "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
	    }

	    // If using asynchronous mode.
	    if (!sync && handler == null) {
	      // Create a handler on the current thread to handle returning messages.
	      handler = new ResponderHandler(this, looper);
	    } 
	    else if (sync && handler != null) {
	      // Cannot communicate across threads in synchronous mode.
	      handler = null;
	    }

	    // Set last so the flag always agrees with whether a handler exists.
	    useSynchronousMode = sync;
	  }
	  
	  /**
	   * Creates a new Message object to be sent to the internal Handler
	   * object.
	   * @param responseMessageId the message type: 0 success, 1 progress, 2 failure.
	   * @param responseMessageData the message object, if needed.
	   * @return A new Message object to be sent
	   */
	  protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
	    // With a null handler the message still works for direct dispatch through handleMessage.
	    return Message.obtain(handler, responseMessageId, responseMessageData);
	  }
	  
	  /**  
	   * Sends the message if an internal handler is set up to manage 
	   * asynchronous calls. If not, then the current thread events will 
	   * immediately handle the messages.
	   * @param msg the message to be sent.
	   */
	  protected void sendMessage(Message msg) {
	    // Use internal handler for the message if no other is specified.
	    if(!getUseSynchronousMode() && handler != null) {
	      // An interrupted thread drops the message silently, so a cancelled download may never
	      // report success or failure.
	      if (!Thread.currentThread().isInterrupted()) {
	        CommonUtil.asserts(handler != null, "handler should not be null!");
	        handler.sendMessage(msg);
	      }
	    }
	    else handleMessage(msg);  // Do not send messages on a different thread.
	  }

	  /**
	   * Gets the messages from the internal message queue and directs the message
	   * to the correct callback method.
	   * @param msg the message to be processed.
	   */
	  private void handleMessage(Message msg) {
	    Object response;
	    Object[] responses;

	    // Select which callback method to call based on the message being handled.
	    switch (msg.what) {
	    case 0: // success
	    	  onSuccess();
	        break;
	    // The payload must be an Object[] of exactly two Integers; any other shape is ignored.
	    case 1: // progress: {totalSize, downloadedSize}
	        response = msg.obj;
	        if(response != null) {
	          responses = (Object[]) response;
	          if (responses != null) {
	            if(responses.length == 2) {
	              onloadSize((Integer) responses[0], (Integer) responses[1]);
	            }
	          }
	        }
	        break;
	    // The payload must hold exactly one String; other shapes are dropped without a callback.
	    case 2: // failure: {errorMessage}
	     	response=msg.obj;
	       	if(response!=null) {
	       	  responses = (Object[])response;
	       	  if (responses != null) {
	       	    if(responses.length == 1) onFailure((String)responses[0]);
	       	  }
	       	}
	        break;
	    }
	  }

	  /**
	   * Sends a message that the download was successful.
	   * */
	@Override
	public void onDownloadSuccess(){
		
		sendMessage(obtainMessage(0, null));		
	}
	
	@Override
	public void onDownloadSize(int totalSize, int downloadedSize) {
		// The sizes are boxed into an array that case 1 unpacks in the same order.
		sendMessage(obtainMessage(1, 
				new Object[]{totalSize,downloadedSize}));
	}

	  /**
	   * Sends a message that the download failed.
	   *
	   * @param ec ec error callback
	   */
	@Override
	public void onDownloadFailure(String ec) {
		sendMessage(obtainMessage(2, new Object[]{ec}));
	}

	/**
	 * Static with an explicit reference so the handler does not capture an outer instance
	 * implicitly.
	 */
	private static class ResponderHandler extends Handler {
	    private final DownloadListenerHandler mResponder;
	    
	    ResponderHandler(DownloadListenerHandler mResponder, Looper looper) {
	      super(looper);
	      this.mResponder = mResponder;
	    }
	    
	    @Override public void handleMessage(Message msg){
	      mResponder.handleMessage(msg);
	    }
	 }
  


}
