package com.oblenix.vehicle.bean;

/**
 * The GPS upload address and both ports arrive as strings, so callers must parse the ports.
 */
public interface AllParaListener {
	/**
	 * 所有需要的参数
	 * 
	 * @param serveUpIp
	 *            GPS上传ip
	 * @param serveUpPort
	 *            GPS上传端口
	 * @param serveListenPort
	 *            socket服务端端口
	 */
	void onResult(String serveUpIp, String serveUpPort, String serveListenPort);
}
