package app.form.template;

import java.util.List;

import app.model2.FormTemplateRecord;

/**
 * Supplies the template store's categories and templates to the template fragments; indexes are
 * list positions.
 */
public interface TemplateDataSource {
    /**
     * Null until the categories have been loaded.
     */
    List<TemplateCategory> getCategories();

    List<FormTemplateRecord> getTemplatesForCategory(int category);

    FormTemplateRecord getTemplate(int categoryId, int templateId);
}
