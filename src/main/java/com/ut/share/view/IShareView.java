/*
 * Empty marker interface with no methods for share view types.
 */
package com.ut.share.view;

public interface IShareView {

}
