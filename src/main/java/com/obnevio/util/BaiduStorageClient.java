/*
 * Wraps a BOS client for one bucket. conn builds the client from a fixed endpoint and key pair and
 * picks the bucket name. listObjects and PutObject then work on a client and bucket passed in,
 * usually the m_client and m_bucketName fields set by conn. conn must run before those fields are
 * used, as main shows, because until then both are null.
 */
package com.obnevio.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.BosObjectSummary;
import com.baidubce.services.bos.model.ListObjectsResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectResponse;

public class BaiduStorageClient {

	/**
	 * Set only by conn and null before it runs.
	 */
	public BosClient m_client;
	public String m_bucketName;
	
	
    public static void main(String[] args) {
     BaiduStorageClient bosClient = new BaiduStorageClient();
     bosClient.conn(); 
     
     bosClient.listObjects(bosClient.m_client, bosClient.m_bucketName);
    }
    
    public BaiduStorageClient(){
    	
    }
    
    public void conn(){
    	String endpoint = "https://bcebos.com"; // replace "https://BOS_REGION.baidubce.com" with one from list of endpoints
    	//Initiate a accessible client
    	BosClientConfiguration config = new BosClientConfiguration();
    	
    	//setting endpoint
    	config.setEndpoint(endpoint);
    	
    	String ak = "xxx";
    	String sk = "yyy";
    	
    	//setting the optional credential, you can config in BosClientConfiguration
    	config.setCredentials(new DefaultBceCredentials(ak, sk));
    	   	 
    	this.m_client = new BosClient(config);
   	 
    	this.m_bucketName = "houseimg";
    }

    public void listObjects(BosClient client, String bucketName){
		// 传入bucket名称（全局唯一），获取该bucket下的所有文件信息		    	 
    	ListObjectsResponse listObjectsResponse = client.listObjects(bucketName);
		if(listObjectsResponse != null){
			// 用迭代器查询所有文件
			if(listObjectsResponse.getContents() != null){
				System.out.println("Objects in bucket:" + bucketName );					
				int k = 0;
				// The loop header bumps k for every object, so after the loop k equals the number
				// of objects in this response, while only the first 100 are printed.
				for(Iterator<BosObjectSummary> iterator = listObjectsResponse.getContents().iterator(); iterator.hasNext(); k++){
					BosObjectSummary ot= iterator.next();
					if (k < 100) {
						System.out.println(ot.getStorageClass());
						System.out.println(ot.getSize());
						System.out.println(ot.getLastModified());
					}
				}
				System.out.println("Full list, file num:" + k);
			}
		}
    }
    
	/**
	 * dataExt is lowercased first, so "JPG" and "jpg" both give image/jpeg; a null dataExt throws
	 * NullPointerException here, before the try.
	 */
	public void PutObject (BosClient client, String bucketName, String key, byte[] data, String dataExt) throws Exception {
	    dataExt = dataExt.toLowerCase();
	     
	    PutObjectResponse putObjectFromByteRes = null;
	    
	    try {
			InputStream myInputStream = new ByteArrayInputStream(data);
		    int dataSize = data.length;
		    ObjectMetadata objectMeta = new ObjectMetadata();
		    // The length is taken from the whole array, so the service is told exactly how many
		    // bytes the stream will give.
		    objectMeta.setContentLength(dataSize);
		    String contentType = null;
		    switch(dataExt){
			    case "html":
				    contentType = "text/html";
			    	break;
			    case "htm":
				    contentType = "text/html";
			    	break;  
			    case "jpg":
				    contentType = "image/jpeg";
			    	break;  
			    case "png":
				    contentType = "image/png";
			    	break;  	    	
			    // Any extension other than html, htm, jpg or png is uploaded as text/html.
			    default:
			    	contentType = "text/html";
			    	break;
		    }
		    objectMeta.setContentType(contentType);
		    /**
		     * 以输入流形式上传
		     * 上传stream的时需要指定contentLength以告知BOS服务端待上传Object的长度
		     */		    
		    putObjectFromByteRes = client.putObject(bucketName, key, myInputStream, objectMeta);	    	
	    } catch (Exception ex) {
	    	// Failures are printed and passed on to the caller, so nothing below prints.
	    	ex.printStackTrace();
	    	throw ex;
	    }
	     
	    // 查询返回对象etag
	    if(putObjectFromByteRes != null){
	    	System.out.println("Etag : " + putObjectFromByteRes.getETag());
	    	// This makes a second request to the service to read the stored object's metadata
	    	// back.
	    	System.out.println("StorageClass: " + client.getObjectMetadata(bucketName, key).getStorageClass());
	    }	 		
	}
}
