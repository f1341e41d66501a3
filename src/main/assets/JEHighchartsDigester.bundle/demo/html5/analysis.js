// Plain drawing for the record count pages, no chart library: the month, then for each series its
// name and total and one bar a day, as tall as the day's figure against the month's highest, with
// the figure above the bar and the day under it.
function month(time) {
    document.body.innerHTML = '';
    add(document.body, 'h3', time[0].substring(0, 7));
}

function add(parent, tag, text, className) {
    var element = document.createElement(tag);
    element.textContent = text;
    element.className = className || '';
    parent.appendChild(element);
    return element;
}

function bars(name, days, total, color) {
    add(document.body, 'p', name + ': ' + total);
    var chart = add(document.body, 'div', '', 'bars');
    var highest = Math.max.apply(null, days.concat([1]));
    for (var i = 0; i < days.length; i++) {
        var day = add(chart, 'div', '', 'day');
        add(day, 'span', days[i] || '');
        var bar = add(day, 'div', '', 'bar');
        bar.style.height = (100 * days[i] / highest) + 'px';
        bar.style.background = color;
        add(day, 'span', i + 1);
    }
}
