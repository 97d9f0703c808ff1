/*
 * Builds a GET or POST from the stored url, parameters, optional body, headers and proxy, sends it
 * through the shared client and returns the response body as text. For GET, pairs already in the
 * url query and those added with addParam are merged into one encoded query. For POST, the url
 * query is re-encoded in place, and the added parameters, or the body when one is set, form the
 * entity. I/O failures leave submit as an undeclared RequestException.
 */
package com.dravora.pay.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 默认请求实现类
 */
public class RequestExecutor extends BaseRequest {

	/**
	 * 数据类参数. LinkedHashMap keeps the order in which parameters were added. Re-adding a name
	 * replaces its value but keeps its first position.
	 */
	private Map<String, String> formParams=new LinkedHashMap<String, String>();

	private Map<String, String> headers=new HashMap<String, String>();

	/**
	 * When non-null, the body replaces the form parameters as the POST entity and makes UNSET
	 * resolve to POST.
	 */
	private String body=null;

	/**
	 * When set, the proxy is applied to each built request through its params.
	 */
	private HttpHost proxy=null;

	protected RequestExecutor() {

	}

	@Override
	public Request addParam(String name, Object value) {
		// A null value is stored as an empty string, so it is still sent as "name=" with an empty
		// value; any other object goes through String.valueOf.
		formParams.put(name, value==null?"":String.valueOf(value));
		return this;
	}

	@Override
	public String submit() {
		HttpUriRequest request=buildRequest();
        return execute(request);
	}

	/**
	 * 请求执行过滤器,此处处理http请求异常与响应异常
	 * @param request
	 * @return
	 */
    private String execute(HttpUriRequest request) {
        String respTxt;
        try {
        	respTxt=client.execute(request,HttpUtils.STRING_HANDLER);
        } catch (IOException e) {
        	System.err.println("执行请求发生异常，{"+e.getLocalizedMessage()+"}");
            // Callers cannot catch RequestException by name around submit, because submit does not
            // declare it; they must catch Exception instead.
            throw RequestExecutor.<RuntimeException>sneakyThrow(new RequestException(e.getClass().getName()+":"+e.getLocalizedMessage(),e));
        }
        return respTxt;
    }

    /**
     * 不经声明抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler sees no checked
        // exception; the cast has no effect at runtime and the original object is thrown.
        throw (T) thrown;
    }

    private HttpUriRequest buildRequest() {
    	HttpUriRequest request=null;
        switch (this.method) {
            case POST:
            	request=buildPost();
                break;
            case GET:
            	request=buildGet();
                break;
            case UNSET:
            	// UNSET is replaced on this request for good: no body makes it GET, a body makes
            	// it POST, and the recursive call then builds that method.
            	if(this.body==null){
            		setMethod(HttpMethod.GET);
            	}else{
            		setMethod(HttpMethod.POST);
            	}
            	request=buildRequest();
            	break;
            default:
                throw new IllegalArgumentException("设置的请求方法参数不合法,只能选择GET或者POST,当前设置方法为"+ this.method.toString());
        }
        return request;
    }

    private HttpEntity buildEntity() {
        try {
            return getEntity();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private HttpEntity getEntity() throws UnsupportedEncodingException {
        // A set body takes priority, so in a POST the addParam values are not sent at all.
        if (this.body == null) {
            return buildFormEntity();
        }else {
        	return buildStringEntity();
        }
    }

    /**
     * Takes the text after the first '?' and splits it on '&'. Each piece is split at its first
     * '=' only, so "a=1&b=x=y" gives (a,1),(b,"x=y"); a piece without '=' gets a null value and
     * stays a bare name. A url without '?' gives an empty list.
     */
    private List<NameValuePair> parseQuery(String url) {
    	String query=StringUtils.substringAfter(url, "?");
    	String[] params=StringUtils.splitDropEmpty(query, "&");
    	List<NameValuePair> pairs=new ArrayList<NameValuePair>(params.length);
    	String[] pair=null;
    	for(String param:params){
    		pair=StringUtils.split(param, "=", 2);
    		pairs.add(new BasicNameValuePair(pair[0], pair.length > 1 ? pair[1] : null));
    	}
    	return pairs;
    }

    private UrlEncodedFormEntity buildFormEntity() throws UnsupportedEncodingException {
        // Pairs are form-encoded with the request's encoding, e.g. a=1 and b="x y" give a=1&b=x+y.
        return new UrlEncodedFormEntity(toPairs(this.formParams), this.encoding);
    }

    private StringEntity buildStringEntity() {
        try {
            return new StringEntity(this.body, this.encoding);
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            throw new RuntimeException(e);
        }
    }

    private List<NameValuePair> toPairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        return pairs;
    }

    private List<NameValuePair> mergedParams(){
    	List<NameValuePair> urlParams=parseQuery(url);
    	List<NameValuePair> param=toPairs(formParams);

    	List<NameValuePair> pairs = new ArrayList<NameValuePair>(param.size()+param.size());
    	// URL query pairs come first, then added ones; a name found in both is sent twice, e.g.
    	// ?a=1 plus addParam("a",2) gives a=1&a=2.
    	pairs.addAll(urlParams);
    	pairs.addAll(param);
    	return Collections.unmodifiableList(pairs);
    }

	private HttpUriRequest buildPost() {
		List<NameValuePair> urlParams=parseQuery(url);
		String apiUrl=url;
		if(!urlParams.isEmpty()){
			// The query is cut at the first '?' and rebuilt from the parsed pairs, so it comes out
			// re-encoded; e.g. /pay?x=1&&y becomes /pay?x=1&y.
			apiUrl=url.replaceAll("\\?.*", "")+"?"+encodeParams(urlParams);
		}

		HttpPost post=new HttpPost(apiUrl);
		post.setEntity(buildEntity());

		applyConfig(post);
		return post;
	}

	private HttpUriRequest buildGet() {
		// GET sends no entity, so added parameters travel in the url query along with those
		// already there.
		HttpUriRequest get=new HttpGet(appendQuery(url));
		applyConfig(get);
		return get;
	}

	private void applyConfig(HttpUriRequest request) {
		applyHeaders(request);
		applyProxy(request);
	}

	private void applyProxy(HttpUriRequest request) {
		if(proxy!=null){
			request.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	private void applyHeaders(HttpUriRequest request) {
		List<Header> list=HeaderUtils.toHeaders(headers);
		// setHeaders replaces any headers already on the request with those built from the map.
		request.setHeaders(list.toArray(new Header[list.size()]));
	}

	private String appendQuery(String url){
		List<NameValuePair> param=mergedParams();
		if(!param.isEmpty()){
			// Example: /pay?x=1 with addParam("y",2) becomes /pay?x=1&y=2.
			String apiUrl=url.replaceAll("\\?.*", "")+"?"+encodeParams(param);
			return apiUrl;
		}else{
			return url;
		}
	}

	private String encodeParams(List<NameValuePair> nvps) {
		if (nvps == null || nvps.isEmpty()) {
			return "";
		}
		return URLEncodedUtils.format(nvps, encoding);
	}
}
