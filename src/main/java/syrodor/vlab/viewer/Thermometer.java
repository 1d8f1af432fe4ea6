/*
 * Paints the mixture's temperature in degrees Celsius as a horizontal bar that shades from blue
 * toward red, followed by the value and a small raised "o" and a "C". The bar spans 0 to 120 °C
 * across the panel width minus room for the text. Nothing is drawn when there is no solution or
 * the panel is disabled. updateUI fixes the height to one line of the system text font, so the
 * panel stays a thin strip.
 */
package syrodor.vlab.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Shows the temperature as a colored bar.
 */
public class Thermometer extends SolutionPanel {

    public Thermometer() {
        setBorder( BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder( MetalLookAndFeel.getControlShadow() ),
            BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) ) );
        setBackground( Color.white );
    }

    
    public void paintComponent( Graphics g ) {
        
        // Fills the white background first, which clears the previous bar.
        super.paintComponent( g );

        if ( getSolution() != null && isEnabled() ) {

            Insets insets = getInsets();
            int height = getSize().height;
            
            // leave room for "XX.XX Co" by just using 
            // max str len * width? Higher than it needs to be
            int textWidth = 30;
            // With 30 pixels held back for the label, a 120-pixel-wide panel leaves a 90-pixel
            // scale.
            int width = getSize().width - textWidth;

            // draw a bar of temperature with colors
            double temperature = 
                (int)( ( getSolution().getTemperature() - 273.15 ) * 100 );
            // Kelvin is turned into Celsius and truncated, not rounded, to hundredths: 298.157 K
            // gives 25.007, times 100 is 2500.7, cast to 2500, then divided by 100 gives 25.0.
            temperature = temperature / 100;  // nice to 2 points

            // The colours are split into channels so each one can be interpolated on its own
            // across the bar.
            Color bottomColor = new Color( 70, 106, 144 );
            int bottomRed = bottomColor.getRed();
            int bottomGreen = bottomColor.getGreen();
            int bottomBlue = bottomColor.getBlue();

            Color topColor = new Color( 176, 70, 78 );
            int topRed = topColor.getRed();
            int topGreen = topColor.getGreen();
            int topBlue = topColor.getBlue();

            // start with the base color; the bar shades from it towards the top color
            g.setColor( new Color( bottomRed, bottomGreen, bottomBlue ) );			

            // 0 °C maps to zero width and 120 °C to the full scale width.
            double maxTemperature = 120.0;
            double minTemperature = 0.0;

            // start with (temperature - minTemperature),
            // divide by (maxTemperature - minTemperature)
            // multiply by maxWidth
            int barWidth = 0;

            // At or below 0 °C no bar is drawn and barWidth stays 0, so the text starts at the
            // left edge.
            if ( temperature > 0 ) {
                // For example, 60 °C on a 90-pixel scale gives 60 / 120 × 90 = 45 pixels.
                barWidth = (int)Math.round( 
                    ( ( temperature - minTemperature )
                        / ( maxTemperature - minTemperature ) ) * width );

                int barHeight = height - insets.top - insets.bottom;
                // Per-pixel step of each channel, so a column at x equal to width would reach the
                // top colour; on a 90-pixel scale, red rises by 106 / 90, about 1.18 per pixel.
                double redChangePerX = ((double) topRed - bottomRed) / width;
                double greenChangePerX = ((double) topGreen - bottomGreen) / width;
                double blueChangePerX = ((double) topBlue - bottomBlue) / width;

                // One vertical line per column, covering the full inner height, each in its own
                // interpolated colour.
                for ( int x = insets.left; x < barWidth; x++ ) {
                    int r = bottomRed + (int) Math.round( redChangePerX * x );
                    int g2 = bottomGreen + (int) Math.round( greenChangePerX * x );
                    int b = bottomBlue + (int) Math.round( blueChangePerX * x );

                    g.setColor( new Color( r, g2, b ) );
                    g.drawLine( x, insets.top, x, insets.top + barHeight - 1 );
                }

                barWidth += 3;  // small gap before the text
            }
        
            // The text sits on the bottom inner edge, inside the one-line height set by updateUI.
            int baseLine = height - insets.bottom - 1;
            javax.swing.plaf.FontUIResource font = 
                    MetalLookAndFeel.getSystemTextFont();
            javax.swing.plaf.FontUIResource smallFont = 
                    MetalLookAndFeel.getSubTextFont();

            g.setFont( font );
            FontMetrics metrics = g.getFontMetrics();

            // paint text
            String tempToDisplay = Double.toString( temperature );
            // The number starts right after the bar and its gap; Double.toString prints 25.0 as
            // "25.0".
            g.drawString( tempToDisplay, barWidth, baseLine );

            // paint "o"
            int nextLeft = barWidth + metrics.stringWidth( tempToDisplay );
            // The degree mark uses the smaller font and is raised 3 pixels above the baseline.
            g.setFont( smallFont );
            metrics = g.getFontMetrics();
            g.drawString( "o", nextLeft, baseLine - 3 );
            
            // paint "C"
            nextLeft = nextLeft + metrics.stringWidth( "o" );
            // Switches back to the full-size font so "C" matches the number.
            g.setFont( font );
            g.drawString( "C", nextLeft, baseLine );
        
        }
    }

        public void updateUI()
        {
            super.updateUI();
            
            // One line of the system text font plus 4 pixels of padding.
            int height = 4 + getFontMetrics( MetalLookAndFeel.getSystemTextFont() ).getHeight();
            int width = getPreferredSize().width;

            // The preferred width is at least 120 pixels.
            if ( width < 120 )
                width = 120;
            
            // A minimum width of 0 and a maximum of Short.MAX_VALUE let layouts stretch the panel
            // sideways, while all three sizes keep the same height.
            setMinimumSize( new Dimension( 0, height ) );
            setPreferredSize( new Dimension( width, height ) );
            setMaximumSize( new Dimension( Short.MAX_VALUE, height ) );
        }
    
}
