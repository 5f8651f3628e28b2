package at.mivodor.utils.table.visitor;

import at.mivodor.utils.table.ValueTableView;

/**
 * The base class for value table visitors that decide per element through a filter whether it is accepted.
 */
public abstract class FilterValueVisitor implements ValueTableVisitor {

    /**
     * Filter the general value table structure. The filter decides if an element is accepted or not by returning
     * true or false.
     *
     * @param view The current tracked value table element.
     * @return Boolean flag if the filter accepted that element.
     */
    public abstract boolean filter(ValueTableView view);

    /**
     * This method is final, so subclasses define their behaviour solely through filter. It is
     * called once per visited view.
     */
    @Override
    public final void visit(ValueTableView view) {
        filter(view);
    }
}
