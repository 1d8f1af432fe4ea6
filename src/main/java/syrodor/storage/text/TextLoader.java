/*
 * Loads a whole text resource into a String, trying in turn a URL resolved against a shared base
 * URL, an absolute http or https URL, and a local file path. The static baseUrl and basePath are
 * read on every call to load, so the setters change where all later loads look; with baseUrl
 * unset, load goes straight to the direct URL or the file. fetchUrl reports failure by returning
 * null, which lets load fall through to the next source, whereas readFile reports failure by
 * throwing.
 */
package syrodor.storage.text;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;

//------------------------------------------------------------------------------
public class TextLoader
 {
   /**
    * Context against which relative names, and basePath-prefixed absolute names, are resolved;
    * null turns all resolution off.
    */
   private static URL baseUrl = null;
   /**
    * Prefix joined in front of an absolute http(s) name before resolving it against baseUrl; it
    * has no effect unless baseUrl is set.
    */
   private static String basePath = null;

  //----------------------------------------------------------------------------
  public TextLoader()  {}

  //----------------------------------------------------------------------------
  /**
   * @throws Exception  if a local file cannot be read or a URL is malformed.
   */
  public static String load( String a ) throws Exception
   {
     if( a == null )  return null;  

     String x = null;

     if( baseUrl != null )
      {
        // An absolute name is first tried as basePath plus the name, resolved against baseUrl, and
        // is fetched directly only if that attempt yields null.
        if( a.toLowerCase().startsWith( "http://" ) || a.toLowerCase().startsWith( "https://" ) )
         {
           if( basePath != null )  x = fetchUrl( new URL( baseUrl, basePath + a ) );
           if( x == null )         x = fetchUrl( new URL( a ) );
         } 
        else
           x = fetchUrl( new URL( baseUrl, a ) );
      }

     // Reached with no base URL, or when every base-relative fetch returned null; an absolute name
     // is then fetched directly and anything else is read as a local file.
     if( x == null )
      {
        if( a.toLowerCase().startsWith( "http://" ) || a.toLowerCase().startsWith( "https://" ) )
           x = fetchUrl( new URL( a ) );
        else
         {
           x = readFile( a );
           if( x == null )  x = readFile( a = a.replace( '/', '\\' ) );
           if( x == null )  x = readFile( a.replace( '\\', '/' ) );
         }
      }

     return x;
   }

  //----------------------------------------------------------------------------
  /**
   * @throws Exception  if the file cannot be read.
   */
  protected static String readFile( String a ) throws Exception
   {
     FileReader   f = new FileReader( a );
     BufferedReader b = new BufferedReader( f );
     StringBuffer x = new StringBuffer();

     String y;

     // Reads with the platform default charset, and each line, including the last, gets a single
     // '\n' appended, so "a\r\nb" comes back as "a\nb\n" and an empty file gives an empty string.
     while( ( y = b.readLine() ) != null )
      {
        x.append( y );
        x.append( '\n' );
      }

     b.close();
     f.close();

     return x.toString();
   }

  //----------------------------------------------------------------------------
  /**
   * @return  the retrieved text, or null if it could not be retrieved.
   */
  protected static String fetchUrl( URL u ) throws Exception
   {
     String x = null;

     try
      {
        InputStream t = u.openStream();
        BufferedInputStream b = new BufferedInputStream( t );
        ByteArrayOutputStream a = new ByteArrayOutputStream( 4096 );

        byte[] c = new byte[ 4096 ];
        int count;

        while( ( count = b.read( c ) ) != -1 ) { a.write( c, 0, count );  a.flush(); };

        // The bytes, gathered in 4096-byte chunks, are decoded with the platform default charset.
        x = a.toString();

        b.close();
        t.close();
        a.close();
      }
     catch( Exception e )
      {
        // Any failure, from opening the connection to reading, is reported on standard output and
        // turned into a null result rather than an exception.
        System.out.println( u.toString() + " not retrieved" );
      }

     return x;
   }

  //----------------------------------------------------------------------------
  public static void setBaseUrl( URL a )
   {
     baseUrl = a;
   }

  //----------------------------------------------------------------------------
  public static void setBasePath( String a )
   {
     basePath = a;
   }
 }
