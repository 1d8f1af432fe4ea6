/*
 * Writes an XmlDocument out as XML text with CRLF line breaks. serialize emits a fixed XML
 * declaration and then each top-level node of the document's container on its own line, and
 * serializeNode renders one node recursively, prefixing it with an indent string and nesting
 * children one tab deeper. Text and attribute values are escaped with the same five named entities
 * that XmlParser decodes.
 */
package syrodor.storage.text.xml;

import syrodor.util.Assert;

import java.util.Enumeration;

//------------------------------------------------------------------------------
public class XmlWriter
 {

  //----------------------------------------------------------------------------
  public static String serialize( XmlDocument x )
   {
     return serialize( x, false );
   }

  //----------------------------------------------------------------------------
  public static String serialize( XmlDocument x, boolean pretty )
   {
     Assert.check( x != null );
     Assert.check( x.getDocumentNode() != null );

     StringBuffer b = new StringBuffer();

     b.append( "<?xml version=\"1.0\" standalone=\"yes\"?>\r\n" );

     for( Enumeration n = x.getDocumentNode().getChildren(); n.hasMoreElements(); )
      {
        Node i = (Node) n.nextElement();
        b.append( "\r\n");
        b.append( serializeNode( i, "", pretty ) );
      }

     return b.toString();
   }

  //----------------------------------------------------------------------------
  public static String serializeNode( Node n, String b, boolean pretty )
   {
     // b is the indent for this node and is written first for every node type; an inline text
     // child is passed an empty one.
     StringBuffer x = new StringBuffer( b );
     boolean en = false;

     switch( n.getNodeType() )
      {
        case 4:   // comment
          // The spaces inside "<!-- " and " -->" are the ones XmlParser trims when it reads a
          // comment back.
          x.append( "<!-- " );
          x.append( ((XmlComment) n).getValue() );
          x.append( " -->" );
          break;
        case 8:   // CDATA
          x.append( "<![CDATA[" );
          x.append( ((XmlCData) n).getValue() );
          x.append( "]]>" );
          break;
        case 16:  // processing instruction
          x.append( "<?" );
          x.append( ((XmlProcessingInstruction) n).getValue() );
          x.append( "?>" );
          break;
        case 2:   // text
          // Text falls through to the default break; an unknown type code produces only the
          // indent.
          x.append( escape( ((XmlText) n).getValue() ) );
        default:
          break;
        case 1:   // element

          XmlElement e = (XmlElement) n;
          x.append( "<" );
          x.append( e.getName() );

          Enumeration atts = e.getAttributes().propertyNames();
          boolean first = true;

          for( ; atts.hasMoreElements(); )
           {
             String an = (String) atts.nextElement();
             
             String av = escape( e.getAttribute( an ) );
             // pretty affects only attributes: each one after the first goes on its own line,
             // indented two tabs past the element.
             if( pretty && !first )  x.append(  "\r\n" + b + "\t\t" );
             else  { x.append( " " ); first = false; }

             x.append( an );
             x.append( "=\"" );
             x.append( av );
             x.append( "\"" );
           }

          Enumeration c = e.getChildren();

          // An element with no children is written as a self-closing tag.
          if( c.hasMoreElements() )
           {
             x.append( ">" );
             // a lone text child is written inline
             int children = 0;
             en = false;

             while( c.hasMoreElements() )
              {
                Node t = (Node) c.nextElement();
                children++;
                // en is set only when the first child is text and no second child exists;
                // otherwise every child, text included, starts a new line one tab deeper and the
                // end tag gets its own line, whether or not pretty is set.
                if( children == 1 && t.getNodeType() == 2 && !c.hasMoreElements() )  en = true;
                String y = "";
                if( !en )
                 {
                  x.append( "\r\n");
                  y = b + "\t";
                 }
                x.append( serializeNode( t, y, pretty ) );
              }
             if( !en )
              {
               x.append( "\r\n" );
               x.append( b );
              }
             x.append( "</" );
             x.append( e.getName() );
             x.append( ">" );
           }
          else  x.append( "/>" );
      }

     return x.toString();
   }

  //----------------------------------------------------------------------------
  /**
   * @return the text with XML special characters replaced by entities.
   */
  protected static String escape( String a )
   {
     Assert.check( a != null );
     if( a.length() == 0 )  return "";

     StringBuffer x = new StringBuffer();

     while( a.length() > 0 )
      {
        char band = a.charAt( 0 );
        a = a.substring( 1 );

        // Each of > < & ' " becomes its named entity, so a<b & 'c' turns into a&lt;b &amp;
        // &apos;c&apos;.
        if( band == '>' )  { x.append( "&gt;" ); } else
          if( band == '<' )  { x.append( "&lt;" ); } else
            if( band == '&' )  { x.append( "&amp;" ); } else
              if( band == '\'' )  { x.append( "&apos;" ); } else
                if( band == '"' )  { x.append( "&quot;" ); } else
                  x.append( band );
      }

     return x.toString();
   }
 }
