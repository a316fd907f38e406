/*
 * Carries one save or load request's file name and bytes into an AsyncTask and carries its result
 * back out through Success, Data and ErrorMsg.
 */
package com.bradaza.skylanders.creator;

public class CloudOperationData
    {
        public boolean Success;
        public String FileName;
        public String ErrorMsg;
        public byte[] Data;

        public CloudOperationData(String fileName)
        {
            FileName = fileName;
        }

        public CloudOperationData(String fileName, byte[] data)
        {
            this(fileName);
            Data = data;
        }

        /**
         * Clears Success as well, so a failure recorded after a success decides the outcome.
         */
        public void FailOpWithErrorMessage(String message)
        {
            Success = false;
            ErrorMsg = message;
        }
    }
