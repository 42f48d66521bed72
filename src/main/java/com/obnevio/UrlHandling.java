package com.obnevio;

public class UrlHandling {

	public static void main(String[] args) {
		String badUrl = "#ttp://photos1.zillowstatic.com/p_c/ISdciaulv137t01000000000.jpg";
		String goodUrl;
		
		goodUrl = correctUrl(badUrl);
		System.out.println(goodUrl);
		
		goodUrl = correctUrl(goodUrl);
		System.out.println(goodUrl);
		
		badUrl = "htt2.zillowstatic.com/p_c/IS17mks1tz59g51000000000.jpg";
		goodUrl = correctUrl(badUrl);
		System.out.println(goodUrl);
		
		badUrl = "htt9.zillowstatic.com/p_c/IS17mks1tz59g51000000000.jpg";
		goodUrl = correctUrl(badUrl);
		System.out.println(goodUrl);
		
		badUrl = "htt0.zillowstatic.com/p_c/IS17mks1tz59g51000000000.jpg";
		goodUrl = correctUrl(badUrl);
		System.out.println(goodUrl);
	}

	static String correctUrl(String badUrl) {
		String goodUrl;
		goodUrl = badUrl.replace("#ttp", "http");
		for (int i = 0; i <= 9; i++) {
			goodUrl = goodUrl.replace("htt" + i, "http://photos" + i);
		}
		return goodUrl;
	}

}
