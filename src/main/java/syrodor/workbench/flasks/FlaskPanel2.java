/*
 * Wraps a Mixture as a workbench item built from a gauge view, a spacer frame and a name label,
 * plus an optional overlay and toolbar that are added as children only when shown. createView
 * picks the gauge class from the environment style. rebuildLayers re-links every visible child to
 * the view's anchor whenever visibility or an attached thermometer or balance changes. The panel
 * listens to the mixture to keep the label text current, and while the mixture has a thermal model
 * a one-second Swing timer calls equilibrate. Connection drag events hide the label during a drag
 * and restore it on release, and releasing the link to the attached thermometer detaches it.
 */
package syrodor.workbench.flasks;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import syrodor.chemistry.Mixture;
import syrodor.chemistry.ThermalModel;
import syrodor.chemistry.event.SolutionEvent;
import syrodor.chemistry.event.SolutionListener;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import syrodor.widgets.desktop.LayoutEntry;
import syrodor.widgets.desktop.MarkupLabel;
import syrodor.widgets.desktop.Spacer;
import syrodor.widgets.desktop.Widget;
import syrodor.workbench.Connection;
import syrodor.workbench.Workbench;
import syrodor.workbench.WorkbenchItem;
import syrodor.workbench.event.DragListener;
import syrodor.workbench.event.ItemEvent;
import syrodor.workbench.tools.BalanceTool;
import syrodor.workbench.tools.ShadeIcon;
import syrodor.workbench.tools.ThermometerPanel;

public class FlaskPanel2 extends WorkbenchItem implements SolutionListener, ActionListener, DragListener
{
  protected Mixture model = null;

  private boolean isOverlay = false;
  private boolean isHover = false;
  private boolean isToolbar = false;
  private boolean isRuler = true;
  /**
   * Set while a link to anything other than a thermometer or balance is dragged; only while it is
   * set does dragging a thermometer or balance link also hide the label.
   */
  private boolean thermalDrag = false;

  private FlaskPanel overlayLayer = null;
  private ShadeIcon toolbar = null;
  private GaugeBase view = null;
  private MarkupLabel ruler = null;
  private Spacer frame = null;

  public FlaskPanel2(Mixture _model)
  {
    model = _model;
    model.addListener(this);

    view = createView(model);
    // The spacer takes the view's width, so the view must exist first.
    frame = new Spacer(view.getWidth2(),2);
    ruler = new MarkupLabel(model.getName());

    addChild(getView());
    addChild(getFrame());
    addChild(getRuler());

    // Links can be built only after the view, frame and label are all children.
    rebuildLayers();
    setAnchor(view, view.getDisplayStyle());

  }

  public FlaskPanel2(FlaskPanel2 component)
  {  this((Mixture)component.model.clone());  }

  public Object clone()
  {  return new FlaskPanel2(this);  }

  private Timer timer = null;

  public void actionPerformed(ActionEvent e)
  {
    // Ticks do nothing once the thermal model is cleared, so after setTool(null) a still-running
    // timer is harmless; any exception from equilibrate is dropped so later ticks still run.
    if(getModel() != null && getModel().getThermalModel() != null && timer != null)
    {
      try
      {  getModel().equilibrate();  }
      catch(Exception e2)
      {  }
    }
  }

  public void onMoved(ItemEvent e)
  {
    Connection c = e.getItem();

    // A link this flask is no end of is not its business.
    if(this != c.getFrom() && this != c.getTo())
      return;
    // The other end of the connection, whichever side this flask is on.
    WorkbenchItem that = (this == c.getFrom()) ? c.getTo() : c.getFrom();

    if(that instanceof BalanceTool || that instanceof ThermometerPanel)
    {
      if(thermalDrag)
        setRulerVisible(false);
    }
    else
    {
      // Any other link marks a drag in progress; the label hides only if a thermometer or balance
      // is attached.
      thermalDrag = true;
      if(tool != null || balance != null) {
        setRulerVisible(false);
      }
    }
  }

  public void onReleased(ItemEvent e)
  {
    Connection c = e.getItem();

    // A link this flask is no end of is not its business.
    if(this != c.getFrom() && this != c.getTo())
      return;
    WorkbenchItem that = (this == c.getFrom()) ? c.getTo() : c.getFrom();

    // Releasing the link to the attached thermometer detaches it, which also clears the thermal
    // model.
    if(that == getTool())
      setTool((ThermometerPanel)null);

    if(!(that instanceof ThermometerPanel) && !(that instanceof BalanceTool))
      thermalDrag = false;
    // The label comes back on every release this flask is an end of, whatever the other end is.
    setRulerVisible(true);
  }

  public ContextMenu getMenu()
  { return getView().getMenu();  }

  protected static GaugeBase createView(Mixture model)
  {
    GaugeBase result = null;

    int style = model.getEnvironment().getStyle();

    // Style 7 and any value not listed, 0 included, fall through to FlaskMeter.
    switch(style)
    {
      case 1:
        result = new FlaskGauge(model);
        break;
      case 2:
        result = new FlaskView2(model);
        break;
      case 3:
        result = new FlaskGauge7(model);
        break;
      case 4:
        result = new FlaskGauge6(model);
        break;
      case 5:
        result = new FlaskGauge9(model);
        break;
      case 6:
        result = new FlaskGauge10(model);
        break;
      case 8:
        result = new FlaskGauge11(model);
        break;
      case 9:
        result = new FlaskGauge5(model);
        break;
      case 10:
        result = new FlaskGauge12(model);
        break;
      case 11:
        result = new VolumeFlask(model);
        break;
      case 12:
        result = new FlaskGauge3(model);
        break;
      case 13:
        result = new FlaskView(model);
        break;
      case 14:
        result = new FlaskGaugeAlt(model);
        break;
      case 15:
        result = new LevelGauge(model);
        break;
      case 16:
        result = new FlaskGauge4(model);
        break;
      case 17:
        result = new ConcentrationGauge(model);
        break;
      case 18:
        result = new FlaskGauge8(model);
        break;
      case 19:
        result = new ChemicalFlask(model);
        break;
      case 20:
        result = new ScaleFlask(model);
        break;
      case 21:
        result = new FlaskGauge2(model);
        break;
      default:
        result = new FlaskMeter(model);
        break;
    }

    return result;
  }

  public void rebuildLayers()
  {
    // Each call starts from no links, so repeated rebuilds don't stack duplicates.
    clearLinks();

    Anchor a = getView().getDisplayStyle();
    Anchor b = a.inverse();

    // a bottom-anchored view flips its anchors while a tool is attached
    if((tool != null || balance != null) && a.getFractionY() == 1.0)
    {
      // With a tool attached and a view anchored at its bottom edge (fractionY 1.0), the view
      // links at the inverse point and the frame at the view's own point, so the chain runs the
      // other way.
      Anchor swap = b;
      b = a;
      a = swap;
    }

    addLink(new LayoutEntry(getView(), a, getFrame(), b, 0, 0));
    // The label hangs off the frame rather than the view, so it follows wherever the frame lands.
    if(isRulerVisible())
      addLink(new LayoutEntry(getFrame(), a, getRuler(), b, 0, 0));

    if(isOverlayVisible())
      addLink(new LayoutEntry(getView(), Anchor.RIGHT_MIDDLE, overlayLayer, Anchor.RIGHT_MIDDLE, 0, 0));

    if(isToolbarVisible())
      addLink(new LayoutEntry(getView(), Anchor.TOP_LEFT, toolbar, Anchor.RIGHT_MIDDLE, 2, 2));

    layout();
  }


  public void onAttach()
  {
    super.onAttach();
    if(getModel().getThermalModel() != null && timer == null)
    {
      timer = new Timer(1000, this);
      // timer is assigned before this call because actionPerformed ignores ticks while it is null;
      // this equilibrates once at once instead of waiting the first second.
      actionPerformed(null);
      timer.start();
    }
  }

  public void onDetach()
  {
    super.onDetach();
    if(timer != null)
    {
      timer.stop();
      // Nulling the timer lets a later onAttach create a fresh one.
      timer = null;
    }
  }

  public void solutionChanged(SolutionEvent e)
  {

    // A chemistry change that brings a thermal model starts the timer even before onAttach.
    if(getModel().getThermalModel() != null && timer == null)
    {
      timer = new Timer(1000, this);
      timer.start();
    }

    // setText runs only on a rename; a hidden label is replaced by a fresh one built from the
    // current name when shown again.
    if(!ruler.getText().equals(getModel().getName()))
      ruler.setText(getModel().getName());
    if(isPressed())
      getWindow().itemChanged(this);
    repaint2();
  }

  public boolean accepts(Widget that)
  {
    if(that instanceof FlaskPanel2)
    {
      FlaskPanel2 f = (FlaskPanel2)that;
      // Flask-to-flask links are decided by the workbench; the cast needs the window to be a
      // Workbench.
      return ((Workbench)getWindow()).canConnect(f,this);
    }
    else
    if(that instanceof ThermometerPanel)
    {
      return getModel().getEnvironment().supportsThermometer();
    }
    else
    if(that instanceof BalanceTool)
    {
      return false;
    }
    else
      return false;
  }

  private ThermometerPanel tool = null;

  public void setTool(ThermometerPanel _tool)
  {
    tool = _tool;

    if(_tool == null)
    {
      // Detaching always rebuilds, since the anchor swap in rebuildLayers may no longer apply.
      getModel().setThermalModel((ThermalModel)null);
      rebuildLayers();
    }
    else
    {
      getModel().setThermalModel(tool.getThermalModel());
      // Only a bottom-anchored view changes its links when a tool arrives, so other views skip the
      // rebuild.
      if(getView().getDisplayStyle().getFractionY() == 1.0)
        rebuildLayers();
      if(timer == null)
      {
        timer = new Timer(1000, this);
        timer.start();
      }
    }
  }

  private BalanceTool balance = null;

  public void setAuxTool(BalanceTool _balance)
  {
    balance = _balance;
    // The same bottom-anchor rule as setTool, applied when the balance is set or cleared.
    if(getView().getDisplayStyle().getFractionY() == 1.0)
      rebuildLayers();
  }

  public ThermometerPanel getTool()
  {  return tool;  }

  public BalanceTool getAuxTool()
  {  return balance;  }

  public int getDisplayMode()
  {
    return view.getMode();
  }

  public void setDisplayMode(int toggleState)
  {
    GaugeBase view = getView();
    Anchor f = view.getDisplayStyle();

    view.setMode(toggleState);

    // Any nonzero mode shows the overlay when the view is draggable; mode 0 shows it only while
    // also hovered. The toolbar shows only in mode 1 with a highlighted view.
    if(toggleState != 0)
      setOverlayVisible(isReady());
    else
      setOverlayVisible(isHover && isReady());
    if(toggleState == 1)
      setToolbarVisible(isRunning());
    else
      setToolbarVisible(false);
    // The setters above rebuild on their own; this covers a mode change that moved the view's
    // anchor.
    if(!view.getDisplayStyle().equals(f))
      rebuildLayers();
  }

  public boolean hasPort(int _port)
  {
    return view.isEnabled(_port);
  }


    public void setHovered(boolean _isOverlay)
{
  // Hover is kept so a later setDisplayMode(0) keeps the overlay; unlike setDisplayMode, this
  // shows it without checking isReady.
  isHover = _isOverlay;
  setOverlayVisible(_isOverlay);
}

  public void setOverlayVisible(boolean _isOverlay)
  {
    // Unchanged state is a no-op, so a child is never added twice.
    if(_isOverlay != isOverlayVisible())
    {
      isOverlay = _isOverlay;
      if(_isOverlay)
      {
        if(overlayLayer == null)
          overlayLayer = new FlaskPanel(getView());
        addChild(overlayLayer);
      }
      else
        removeChild(overlayLayer);
      rebuildLayers();
    }
  }

  public void setRulerVisible(boolean _isRuler)
  {
    if(_isRuler != isRulerVisible())
    {
      isRuler = _isRuler;
      if(_isRuler)
      {
        // A new label is built on each show from the current mixture name, so a label obtained
        // earlier from getRuler is no longer the displayed one.
        ruler = new MarkupLabel(model.getName());
        addChild(ruler);
      }
      else
        removeChild(ruler);
      rebuildLayers();
    }
  }

  public void setToolbarVisible(boolean _isToolbar)
  {
    if(_isToolbar != isToolbarVisible())
    {
      isToolbar = _isToolbar;
      if(_isToolbar)
      {
        if(toolbar == null)
          toolbar = new ShadeIcon();
        addChild(toolbar);
      }
      else
        removeChild(toolbar);
      rebuildLayers();
    }
  }

  public boolean isReady()
  {
    return view.isDraggable();
  }

  public boolean isRunning()
  {  return view.isHighlighted();  }

  public GaugeBase getView()
  {  return view;  }

  public Rectangle getBounds()
  {
    // Covers only the view, offset into this item's parent coordinates; the frame and label are
    // excluded.
    return new Rectangle(getLeft() + view.getLeft(), getTop() + view.getTop(), view.getWidth2(), view.getHeight2());
  }

  public MarkupLabel getRuler()
  {  return ruler;  }

  public Spacer getFrame()
  {  return frame;  }

  public Mixture getModel()
  {  return model;  }

  public boolean isOverlayVisible()
  {  return isOverlay;  }

  public boolean isToolbarVisible()
  {  return isToolbar;  }

  public boolean isRulerVisible()
  {  return isRuler;  }

  public double getGrossMass()
  {
    return getModel().getGrossMass();
  }
}
