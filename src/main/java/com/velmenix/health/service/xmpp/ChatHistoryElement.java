/*
 * Models a chat-history IQ. When writing, it serializes the query element it was given; when
 * parsing, it reads the query namespace and the messagesJson text from the response.
 */
package com.velmenix.health.service.xmpp;

import com.heaven7.weixun.xmpp.QueryElement;
import com.heaven7.xml.XmlReader;
import com.heaven7.xml.XmlWriter;
import com.velmenix.health.myXmpp.xmpp.protocol.IQElement;

public class ChatHistoryElement extends IQElement {

	public ChatHistoryElement() {}
	
	public ChatHistoryElement(QueryElement element){
		mElement=element;
	}
	
	private String mQueryXmlns;
	private String mMessageJson;
	private QueryElement mElement;
	
	public String getQueryXmlns() {
		return mQueryXmlns;
	}

	public String getMessageJson() {
		return mMessageJson;
	}

	@Override
	protected void writeExtras(XmlWriter writer){
		mElement.write(writer);
	}

	@Override
	protected void parseChild(XmlReader.Element root){
		// root may itself be the query element
		XmlReader.Element eQuery;
		if(!root.getName().equals("query")){
			eQuery = root.getChildByName("query");
		}else{
			eQuery=root;
		}
		
		mQueryXmlns = eQuery.getAttribute("xmlns", "");
		// This line requires a messagesJson child, and its text is passed on unchanged by
		// getMessageJson; a missing xmlns becomes an empty string.
		mMessageJson = eQuery.getChildByName("messagesJson").getText();
	}
	
	
	

}
