/*
 * Holds a Status int and a ResMsg string, each read and written through a plain getter and setter
 * with no checks.
 */
package com.oblenix.vehicle.bean;

public class ResultMsg {
     private int Status;
     private String ResMsg;

     public int getStatus() {
          return Status;
     }

     public void setStatus(int status) {
          Status = status;
     }

     public String getResMsg() {
          return ResMsg;
     }

     public void setResMsg(String resMsg) {
          ResMsg = resMsg;
     }
}
