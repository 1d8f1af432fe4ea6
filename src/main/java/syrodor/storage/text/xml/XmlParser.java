/*
 * Turns XML text into an XmlDocument with a single-pass, character-at-a-time state machine. Each
 * character is taken off the front of the input, whitespace runs are collapsed to one space, and
 * the character is pushed into a four-slot window so that multi-character delimiters such as "?>",
 * "]]>" and "-->" are recognised by looking back. The state decides what the character means;
 * buffer b collects text, names and values, and node is the element currently open, starting at
 * the document's container. Errors throw XmlParseException carrying the current line number.
 */
package syrodor.storage.text.xml;

import syrodor.util.Assert;

//------------------------------------------------------------------------------
public class XmlParser
 {
  //----------------------------------------------------------------------------
  public XmlParser()  {}

  //----------------------------------------------------------------------------
  /**
   * @throws XmlParseException
   *    On syntax error.
   */
  public static XmlDocument parse( String a ) throws XmlParseException
   {
     Assert.check( a != null );

     XmlDocument x = new XmlDocument();

     // ENTITY is entered from ROOT or ATTRIBUTE_VALUE and goes back to whichever one return_state
     // records.
     final byte ROOT = 1;
     final byte ENTITY = 2;
     final byte BEGIN_MARKUP = 3;
     final byte PROCESSING_INSTRUCTION = 4;
     final byte CDATA = 5;
     final byte COMMENT = 6;
     final byte START_TAG = 7;
     final byte END_TAG = 8;
     final byte ATTRIBUTE_NAME = 9;
     final byte ATTRIBUTE_VALUE = 10;
     final byte COMPLETING_TAG = 11;

     byte state = ROOT;
     byte return_state = -1;

     XmlElement node = x.getDocumentNode();

     int line = 1;

     char band;
     // Window of the last four characters kept: s[3] is the current one, s[2] the one before, and
     // so on; all slots start as zero chars.
     char[] s = new char[ 4 ];

     // b is set back to null after each finished token, and several states use null to mean that
     // nothing has been collected yet; entity holds an entity name and attribName a finished
     // attribute name.
     StringBuffer b = null;
     StringBuffer entity = null;
     StringBuffer attribName = null;

     while( a.length() > 0 )
      {
        band = a.charAt( 0 );  a = a.substring( 1 );

        // Lines are counted before newlines become spaces, so error messages still carry the right
        // line.
        if( band == '\n' )  line++;

        if( band == '\r' || band == '\n' || band == '\t' )  band = ' ';

        // Whitespace runs reach every state as one space, inside text, names, values, comments and
        // CDATA alike; skipped spaces never enter the window, so s[2] == ' ' means exactly one
        // space came before.
        if( s[ 3 ] == ' ' && band == ' ' )  continue;

        s[ 0 ] = s[ 1 ];
        s[ 1 ] = s[ 2 ];
        s[ 2 ] = s[ 3 ];
        s[ 3 ] = band;

        switch( state )
         {
           case ROOT:
             if( band == '<' )
              {
                if( b != null )
                 {
                   // A single trailing space before markup is trimmed and leading spaces were
                   // never added, so "<a>  hi\n  there </a>" yields the text "hi there".
                   if( s[ 2 ] == ' ' )  b.setLength( b.length() - 1 );
                   if( b.length() > 0 )  node.addChild( new XmlText( b.toString() ) );
                   b = null;
                 }
                state = BEGIN_MARKUP;
              }
             else
             if( band == '&' )
              {
                return_state = ROOT;
                state = ENTITY;
              }
             else
             if( !( b == null && band == ' ' ) )
              {
                if( b == null )  b = new StringBuffer();
                b.append( band );
              }

             break;
           case ENTITY:
             if( band == ';' )
              {
                // Only the five named entities are decoded; an empty name, or any other name such
                // as a numeric character reference, throws.
                if( entity == null )  throw new XmlParseException( line, "Null entities are not permitted!" );

                String ns = entity.toString();
                char new_band = 0;

                if( ns.equals( "gt" ) ) new_band = '>';
                 else if( ns.equals( "lt" ) ) new_band = '<';
                 else if( ns.equals( "amp" ) ) new_band = '&';
                 else if( ns.equals( "apos" ) ) new_band = '\'';
                 else if( ns.equals( "quot" ) ) new_band = '"';
                 else throw new XmlParseException( line, "Invalid entity: " + entity );

                // The decoded character goes straight into b, bypassing the return state's checks,
                // so &quot; inside a double-quoted value does not end it.
                if( b == null )  b = new StringBuffer();
                b.append( new_band );
                entity = null;
                state = return_state;
              }
             else
              {
                if( entity == null )  entity = new StringBuffer();
                entity.append( band );
              }

             break;
           case BEGIN_MARKUP:
             // s[2] == '<' marks the first character after '<': '?' opens a processing
             // instruction, '/' an end tag, '!' waits for more, and anything else starts an
             // element name.
             if( s[ 2 ] == '<' )
              {
                if( band == '?' )  state = PROCESSING_INSTRUCTION;
                 else
                 if( band == '!' );
                 else
                 if( band == '/' )  state = END_TAG;
                 else
                  {
                    state = START_TAG;
                    b = new StringBuffer();
                    b.append( band );
                  }
              }
             else
              {
                // After "<!", a second '-' opens a comment, while '[' starts collecting a keyword
                // that must read CDATA up to the next '['; any other declaration, such as a
                // DOCTYPE, throws "Invalid tag!".
                if( b == null && band == '-' )
                 {
                   if( s[ 2 ] == '-' )  state = COMMENT;
                 }
                else
                if( band == '[' && s[ 2 ] == '!' )  b = new StringBuffer();
                else
                if( band == '[' && b != null )
                 {
                   if( "CDATA".equals( b.toString() ) )
                    {
                      state = CDATA;
                      b = null;
                    }
                   else  throw new XmlParseException( line, "Invalid tag: <![" + b );
                 }
                else
                if( ( band == 'C' || band == 'D' || band == 'A' || band == 'T' ) && b != null )  b.append( band );
                 else
                  throw new XmlParseException( line, "Invalid tag!" );
              }

             break;
           case PROCESSING_INSTRUCTION:
             if( band == '>' && s[ 2 ] == '?' )
              {
                if( b != null )
                 {
                   // b ends with the '?' of "?>"; dropping it and a single space before it turns
                   // the buffer "x y ?" into "x y".
                   b.setLength( b.length() - 1 );
                   if( s[ 1 ] == ' ' )  b.setLength( b.length() - 1 );
                   if( b.length() > 0 )  node.addChild( new XmlProcessingInstruction( b.toString() ) );
                   b = null;
                 }
                state = ROOT;
              }
             else
              if( !( b == null && band == ' ' ) )
               {
                 if( b == null )  b = new StringBuffer();
                 b.append( band );
               }

             break;
           case CDATA:
             if( band == '>' && s[ 2 ] == ']' && s[ 1 ] == ']' )
              {
                if( b != null )
                 {
                   // The buffer holds the first two characters of "]]>"; unlike comments, no
                   // surrounding space is trimmed.
                   b.setLength( b.length() - 2 );
                   if( b.length() > 0 )  node.addChild( new XmlCData( b.toString() ) );
                   b = null;
                 }
                state = ROOT;
              }
             else
              if( !( b == null && band == ' ' ) )
               {
                 if( b == null )  b = new StringBuffer();
                 b.append( band );
               }

             break;
           case COMMENT:
             if( band == '>' && s[ 2 ] == '-' && s[ 1 ] == '-' )
              {
                if( b != null )
                 {
                   // For "<!-- hi -->" the buffer is "hi --": dropping the dashes and the space
                   // seen in s[0] leaves "hi".
                   b.setLength( b.length() - 2 );
                   if( s[ 0 ] == ' ' )  b.setLength( b.length() - 1 );
                   if( b.length() > 0 )  node.addChild( new XmlComment( b.toString() ) );
                   b = null;
                 }
                state = ROOT;
              }
             else
              if( !( b == null && band == ' ' ) )
               {
                 if( b == null )  b = new StringBuffer();
                 b.append( band );
               }

             break;
           case START_TAG:
             boolean new_node = false;

             if( band == '>' )
              {
                state = ROOT;
                new_node = true;
              }
             else
              if( band == ' ' )
               {
                 new_node = true;
                 state = ATTRIBUTE_NAME;
               }
              else
               if( band == '/' )
                {
                  new_node = true;
                  state = COMPLETING_TAG;
                }
               else
                {
                 if( band == '<' )  throw new XmlParseException( line, "Unexpected token: \"<\" encountered." );
                 b.append( band );
                }

             // Any of these delimiters ends the name: the element is created, added under the
             // current node and becomes the current node, so its attributes and children attach to
             // it.
             if( new_node )
              {
                if( b == null )  throw new XmlParseException( line, "Invalid start-tag!" );

                XmlElement n = new XmlElement( b.toString() );
                boolean root_exists = ( x.getRoot() != null );

                // A second top-level element is refused here as a parse error, before the
                // container's own check could throw a RuntimeException.
                if( node == x.getDocumentNode() && root_exists )  throw new XmlParseException( line, "More than one Root Node!" );

                node.addChild( n );
                b = null;
                node = n;
              }

             break;
           case END_TAG:
             if( band == '>' )
              {
                state = ROOT;

                // The name is compared exactly, spaces included, so "</a >" is unmatched; at top
                // level the container's null name makes any end tag unmatched.
                if( b == null ) throw new XmlParseException( line, "Empty end-tag!" );
                 else if( !b.toString().equals( node.getName() ) ) throw new XmlParseException( line, "Unmatched tags!" );

                node = (XmlElement) node.getParent();
                b = null;
              }
             else
              {
                if( b == null )  b = new StringBuffer();
                b.append( band );
              }

             break;
           case ATTRIBUTE_NAME:
             if( band == '=' )
              {
                // A name ends either directly at '=' or at a space, after which it waits in
                // attribName; '=' takes it from whichever holds it.
                if( attribName == null && b == null )  throw new XmlParseException( line, "Empty attribute name." );
                if( b != null )
                 {
                   attribName = b;
                   b = null;
                 }
                state = ATTRIBUTE_VALUE;
              }
             else
              if( band == '>' )
               if( attribName == null && b == null )  { state = ROOT; }
                else  throw new XmlParseException( line, "Expecting attribute value!" );
              else
               if( band == '/' )
                if( attribName == null && b == null )  { state = COMPLETING_TAG; }
                 else  throw new XmlParseException( line, "Expecting attribute value!" );
               else
                 if( b == null && attribName == null && band == ' ' ) { /* skip blanks before a name */ }
                  else
                   if( ( b != null ) && band == ' ' )
                    {
                      attribName = b;
                      b = null;
                    }
                   else
                    {
                      // A character after a name already ended by a space, as in "a b=", throws,
                      // since attribute a then has no value.
                      if( band == '<' )  throw new XmlParseException( line, "Unexpected token: \"<\" encountered." );
                       else
                        if( attribName != null )  throw new XmlParseException( line, "Invalid attribute name!" );
                         else
                          {
                            if( b == null )  b = new StringBuffer();
                            b.append( band );
                          }
                    }

             break;
           case ATTRIBUTE_VALUE:
             // Before the opening quote, anything but a quote, '&' or '<' is ignored; the value
             // ends only at the same quote kind that opened it, so in k='v"w' the value is v"w,
             // and substring(1) drops the opening quote.
             if( ( band == '\'' || band == '"' ) && b != null && b.charAt( 0 ) == band )
              {
                node.setAttribute( attribName.toString(), b.toString().substring( 1 ) );
                attribName = null;
                b = null;
                state = ATTRIBUTE_NAME;
              }
             else
              if( ( band == '\'' || band == '"' ) && b == null )
               {
                 b = new StringBuffer();
                 b.append( band );
               }
               else
                if( band == '&' )
                 {
                   return_state = ATTRIBUTE_VALUE;
                   state = ENTITY;
                 }
                 else
                  {
                    if( band == '<' )  throw new XmlParseException( line, "Unexpected token: \"<\" encountered." );
                    if( b != null )  b.append( band );
                  }

             break;
           case COMPLETING_TAG:
             // Only '>' may follow the '/' of a start tag; it closes the element at once, so
             // "<a/>" yields an empty element.
             if( band == '>' )
              {
                state = ROOT;
                node = (XmlElement) node.getParent();
              }
             else
              throw new XmlParseException( line, "Expecting a: \">\"!" );

             break;
         }
      }
  
     // The end of input is not checked: open elements stay open, text after the last markup is not
     // added, and empty input gives a document whose root is null.
     return x;
   }
 }
