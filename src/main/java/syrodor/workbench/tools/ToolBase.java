/*
 * Abstract supertype for workbench tools; adds nothing to WorkbenchItem itself.
 */
package syrodor.workbench.tools;

import syrodor.workbench.WorkbenchItem;

public abstract class ToolBase
    extends WorkbenchItem
{
}
