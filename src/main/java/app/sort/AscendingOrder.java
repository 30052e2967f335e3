/*
 * Marks a query as ascending: applyOrder writes "ASC " into the builder's direction and returns
 * the same builder.
 */
package app.sort;

import app.query.OrderByColumn;

import app.query.QueryBuilder;

import app.query.SortOrder;

public final class AscendingOrder extends SortOrder
{

	public AscendingOrder(OrderByColumn parent)
	{
		super(parent, 1);
	}

	@Override
	public final QueryBuilder applyOrder(QueryBuilder query)
	{
		query.direction = "ASC ";
		return query;
	}
}
