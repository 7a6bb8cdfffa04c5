/*
 * Generic response wrapper: a status string, a message and a typed payload.
 */
package com.jallarix.rdth.entity;

public class BaseTResp<T> {

   public String status;
   public String msg;
   public T data;

}
