package com.pelvitix.mes.update.comm;

/**
 * Upgrade step; ClassUtils lists its implementations from mesJar.jar.
 */
public interface PreUpdateInterface {

	/**
	 * 升级方法
	 * @throws Exception
	 */
	public void update() throws Exception;
	
	/**
	 * 回滚方法
	 */
	public void rollback();
}
