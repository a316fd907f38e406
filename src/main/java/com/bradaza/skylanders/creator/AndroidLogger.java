/*
 * Offers Log and LogError taking a tag and message; both bodies are empty, so calls produce no
 * output.
 */
package com.bradaza.skylanders.creator;

public class AndroidLogger
{
    public static void Log(String tag, String msg)
    {
    }
    public static void LogError(String tag, String msg)
    {
    }
    
}
